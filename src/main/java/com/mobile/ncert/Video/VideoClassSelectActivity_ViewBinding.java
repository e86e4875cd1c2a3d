/*
 * Binds VideoClassSelectActivity's recyclerList and toolbar for ButterKnife from the inflated
 * layout and nulls them on unbind. Both views are required, so a layout lacking either makes the
 * constructor throw. unbind works once, and a second call throws IllegalStateException.
 */
package com.mobile.ncert.Video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.ncert.R;

public class VideoClassSelectActivity_ViewBinding implements Unbinder {
  private VideoClassSelectActivity target;

  public VideoClassSelectActivity_ViewBinding(VideoClassSelectActivity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.toolbar = null;
  }
}

/*
 * Connects VideoSubjectSelectActivity2's recycler list and toolbar fields to views in the given
 * layout, and fails when either id is missing. unbind clears both fields and drops the activity,
 * so it can be called only once.
 */
package com.mobile.ncert.Video;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class VideoSubjectSelectActivity2_ViewBinding implements Unbinder {
  private VideoSubjectSelectActivity2 target;

  public VideoSubjectSelectActivity2_ViewBinding(VideoSubjectSelectActivity2 target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VideoSubjectSelectActivity2 target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.toolbar = null;
  }
}

package com.mobile.ncert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Written by hand in the form butterknife generates (its annotation processor is not run): binds
 * the three views of StateSelectActivity and clears them again in unbind.
 */
public class StateSelectActivity_ViewBinding implements Unbinder {
  private StateSelectActivity target;

  public StateSelectActivity_ViewBinding(StateSelectActivity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ll_lang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'll_lang'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.ll_lang = null;
    target.toolbar = null;
  }
}

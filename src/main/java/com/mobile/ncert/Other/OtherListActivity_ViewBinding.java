/*
 * Fills the toolbar and recyclerList fields of an OtherListActivity from a root view, through
 * Utils.findRequiredViewAsType, which throws if either view is missing or of the wrong type.
 * unbind clears both fields and the target, so a second call throws IllegalStateException.
 */
package com.mobile.ncert.Other;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class OtherListActivity_ViewBinding implements Unbinder {
  private OtherListActivity target;

  public OtherListActivity_ViewBinding(OtherListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerList = null;
  }
}

/*
 * Fills the recyclerList and toolbar fields of an OtherSubjectSelectActivity from a root view,
 * through Utils.findRequiredViewAsType, which throws if either view is missing or of the wrong
 * type. unbind clears both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.mobile.ncert.Other;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class OtherSubjectSelectActivity_ViewBinding implements Unbinder {
  private OtherSubjectSelectActivity target;

  public OtherSubjectSelectActivity_ViewBinding(OtherSubjectSelectActivity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OtherSubjectSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.toolbar = null;
  }
}

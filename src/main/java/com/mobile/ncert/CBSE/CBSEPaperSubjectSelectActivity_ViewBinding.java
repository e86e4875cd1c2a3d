/*
 * Pulls the required recycler list and toolbar of the subject screen into its fields, throwing if
 * either id is missing, and nulls them on unbind.
 */
package com.mobile.ncert.CBSE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.mobile.ncert.R;

public class CBSEPaperSubjectSelectActivity_ViewBinding implements Unbinder {
  private CBSEPaperSubjectSelectActivity target;

  public CBSEPaperSubjectSelectActivity_ViewBinding(CBSEPaperSubjectSelectActivity target,
      View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBSEPaperSubjectSelectActivity target = this.target;
    // Clearing the target reference first makes any second unbind call fail here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.toolbar = null;
  }
}

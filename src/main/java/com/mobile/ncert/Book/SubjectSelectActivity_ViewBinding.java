/*
 * ButterKnife binding for SubjectSelectActivity. The constructor fills recyclerList, toolbar and
 * adView from the source view, and each lookup requires the id to exist with the stated type.
 * unbind clears the target before nulling the fields, so a second call throws
 * IllegalStateException. iconView is not bound here; onCreate sets it with findViewById.
 */
package com.mobile.ncert.Book;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class SubjectSelectActivity_ViewBinding implements Unbinder {
  private SubjectSelectActivity target;

  public SubjectSelectActivity_ViewBinding(SubjectSelectActivity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.toolbar = null;
    target.adView = null;
  }
}

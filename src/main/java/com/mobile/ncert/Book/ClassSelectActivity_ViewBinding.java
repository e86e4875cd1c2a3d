/*
 * Wires the six @BindView fields of ClassSelectActivity to views found by id under the source
 * view, and on unbind sets them all back to null. Construction does the lookups, and unbind may
 * run only once.
 */
package com.mobile.ncert.Book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class ClassSelectActivity_ViewBinding implements Unbinder {
  private ClassSelectActivity target;

  public ClassSelectActivity_ViewBinding(ClassSelectActivity target, View source) {
    this.target = target;

    // Fails with an exception that names the field if the id is absent from the layout or the view
    // has a different type.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ll_lang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'll_lang'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnEn = Utils.findRequiredViewAsType(source, R.id.btn_en, "field 'btnEn'", TextView.class);
    target.btnAr = Utils.findRequiredViewAsType(source, R.id.btn_ar, "field 'btnAr'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassSelectActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds on to
    // the activity.
    this.target = null;

    target.recyclerList = null;
    target.ll_lang = null;
    target.toolbar = null;
    target.btnEn = null;
    target.btnAr = null;
    target.adView = null;
  }
}

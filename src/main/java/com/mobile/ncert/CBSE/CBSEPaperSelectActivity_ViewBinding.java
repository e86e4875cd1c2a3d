/*
 * Pulls five required views out of a source view hierarchy into fields of the target screen, and
 * on unbind nulls those fields so the screen stops holding them; an instance can be unbound only
 * once.
 */
package com.mobile.ncert.CBSE;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.mobile.ncert.R;

public class CBSEPaperSelectActivity_ViewBinding implements Unbinder {
  private CBSEPaperSelectActivity target;

  public CBSEPaperSelectActivity_ViewBinding(CBSEPaperSelectActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws an exception naming the quoted field if the id is
    // absent or the view has another type, so the layout must contain all five ids.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ll_lang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'll_lang'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnEn = Utils.findRequiredViewAsType(source, R.id.btn_en, "field 'btnEn'", TextView.class);
    target.btnAr = Utils.findRequiredViewAsType(source, R.id.btn_ar, "field 'btnAr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBSEPaperSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.ll_lang = null;
    target.toolbar = null;
    target.btnEn = null;
    target.btnAr = null;
  }
}

/*
 * Finds the list, language row, toolbar and two language buttons in a root view and stores them
 * into SolutionSelectBook3Activity; ButterKnife.bind(this) in that activity creates this object,
 * and unbind clears the fields.
 */
package com.mobile.ncert.Solution;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.ncert.R;

public class SolutionSelectBook3Activity_ViewBinding implements Unbinder {
  private SolutionSelectBook3Activity target;

  /**
   * Any id missing from source, or a view of the wrong class, throws an error naming the quoted
   * field, so the activity's layout must contain all five.
   */
  public SolutionSelectBook3Activity_ViewBinding(SolutionSelectBook3Activity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ll_lang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'll_lang'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnEn = Utils.findRequiredViewAsType(source, R.id.btn_en, "field 'btnEn'", TextView.class);
    target.btnAr = Utils.findRequiredViewAsType(source, R.id.btn_ar, "field 'btnAr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionSelectBook3Activity target = this.target;
    // Clearing target first makes a repeated unbind throw here; the resets drop the activity's
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.ll_lang = null;
    target.toolbar = null;
    target.btnEn = null;
    target.btnAr = null;
  }
}

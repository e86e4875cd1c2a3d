/*
 * Fills the activity's toolbar and recyclerList fields from the inflated layout when
 * ButterKnife.bind runs, throwing if a view is missing or has the wrong type. unbind nulls those
 * fields and may run only once; a second call throws.
 */
package com.mobile.ncert.CBSE;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.ncert.R;

public class CBSEPaperListActivity_ViewBinding implements Unbinder {
  private CBSEPaperListActivity target;

  public CBSEPaperListActivity_ViewBinding(CBSEPaperListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CBSEPaperListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerList = null;
  }
}

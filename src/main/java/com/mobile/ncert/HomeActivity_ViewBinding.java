/*
 * Connects HomeActivity's twelve view fields to the views under a given root and later releases
 * them. The constructor looks up each view by id and casts it to the field's type.
 * findRequiredViewAsType throws when an id is missing from the layout or the view has another
 * type, naming the field in the message. A layout change that drops or retypes one of these views
 * therefore fails at bind time.
 */
package com.mobile.ncert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // The target is kept only so that unbind can clear the same fields later.
        this.target = target;

        target.rowItem1 = Utils.findRequiredViewAsType(source, R.id.row_item1, "field 'rowItem1'", CardView.class);
        target.rowItem2 = Utils.findRequiredViewAsType(source, R.id.row_item2, "field 'rowItem2'", CardView.class);
        target.rowItem3 = Utils.findRequiredViewAsType(source, R.id.row_item3, "field 'rowItem3'", CardView.class);
        target.rowItem4 = Utils.findRequiredViewAsType(source, R.id.row_item4, "field 'rowItem4'", CardView.class);
        target.rowItem5 = Utils.findRequiredViewAsType(source, R.id.row_item5, "field 'rowItem5'", CardView.class);
        target.rowItem6 = Utils.findRequiredViewAsType(source, R.id.row_item6, "field 'rowItem6'", CardView.class);
        target.rowItem7 = Utils.findRequiredViewAsType(source, R.id.row_item7, "field 'rowItem7'", CardView.class);
        target.rowItem8 = Utils.findRequiredViewAsType(source, R.id.row_item8, "field 'rowItem8'", CardView.class);
        target.rowItem9 = Utils.findRequiredViewAsType(source, R.id.row_item9, "field 'rowItem9'", CardView.class);
        target.rowItem10 = Utils.findRequiredViewAsType(source, R.id.row_item10, "field 'rowItem10'", CardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call fails the null check above
        // and throws.
        this.target = null;

        // Nulling each field drops the activity's references to the views; any later use of them
        // in HomeActivity would hit null.
        target.rowItem1 = null;
        target.rowItem2 = null;
        target.rowItem3 = null;
        target.rowItem4 = null;
        target.rowItem5 = null;
        target.rowItem6 = null;
        target.rowItem7 = null;
        target.rowItem8 = null;
        target.rowItem9 = null;
        target.rowItem10 = null;
        target.toolbar = null;
        target.adView = null;
    }
}

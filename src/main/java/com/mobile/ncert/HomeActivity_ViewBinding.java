package com.mobile.ncert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import v1.a_2;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // The order of these assignments does not matter; each field takes its own id.
        target.rowItem1 = a_2.c(source, R.id.row_item1, "field 'rowItem1'", CardView.class);
        target.rowItem2 = a_2.c(source, R.id.row_item2, "field 'rowItem2'", CardView.class);
        target.rowItem3 = a_2.c(source, R.id.row_item3, "field 'rowItem3'", CardView.class);
        target.rowItem4 = a_2.c(source, R.id.row_item4, "field 'rowItem4'", CardView.class);
        target.rowItem5 = a_2.c(source, R.id.row_item5, "field 'rowItem5'", CardView.class);
        target.rowItem6 = a_2.c(source, R.id.row_item6, "field 'rowItem6'", CardView.class);
        target.rowItem7 = a_2.c(source, R.id.row_item7, "field 'rowItem7'", CardView.class);
        target.rowItem8 = a_2.c(source, R.id.row_item8, "field 'rowItem8'", CardView.class);
        target.rowItem9 = a_2.c(source, R.id.row_item9, "field 'rowItem9'", CardView.class);
        target.rowItem10 = a_2.c(source, R.id.row_item10, "field 'rowItem10'", CardView.class);
        target.toolbar = a_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = a_2.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }
}

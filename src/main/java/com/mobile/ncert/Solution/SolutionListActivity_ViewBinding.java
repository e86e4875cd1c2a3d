/*
 * Connects SolutionListActivity's toolbar and recyclerList fields to the views with those ids
 * under the source view; unbind sets both fields back to null.
 */
package com.mobile.ncert.Solution;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.ncert.R;

import butterknife.internal.Utils;

public class SolutionListActivity_ViewBinding implements Unbinder {
    private SolutionListActivity target;

    public SolutionListActivity_ViewBinding(SolutionListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, naming the
        // field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SolutionListActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerList = null;
    }
}

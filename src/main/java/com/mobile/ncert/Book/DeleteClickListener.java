/*
 * Click handler for a row's delete button: it shows a yes/no dialog whose buttons get a
 * ConfirmDeleteListener and a CancelDeleteListener, each given this object so it can reach the
 * adapter, the row position and the Paper. Because setCancelable(false) is set, back or an outside
 * tap cannot close the dialog; only a button can.
 */
package com.mobile.ncert.Book;

import android.app.AlertDialog;
import android.view.View;

import model.Paper;

class DeleteClickListener  implements View.OnClickListener {

    final ListActivity.FileListAdapter adapter;
    /**
     * Position fixed when the row was bound; ConfirmDeleteListener uses it as the index into
     * downloadList.
     */
    final int position;
    final Paper paper;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.context);
        builder.setMessage("Do you want to delete this PDF ?").setCancelable(
                        false)
                .setPositiveButton("Yes", new ConfirmDeleteListener(DeleteClickListener.this))
                .setNegativeButton("No", new CancelDeleteListener(DeleteClickListener.this));
        builder.show();
    }

    DeleteClickListener(final ListActivity.FileListAdapter adapter, final int position, final Paper paper) {
        this.adapter = adapter;
        this.position = position;
        this.paper = paper;
    }
}

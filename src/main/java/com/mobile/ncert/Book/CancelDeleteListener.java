/*
 * Handles the "No" button of the PDF delete dialog built by DeleteClickListener by closing the
 * dialog, leaving the row, the database and the file unchanged.
 */
package com.mobile.ncert.Book;

import android.content.DialogInterface;

class CancelDeleteListener  implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    CancelDeleteListener( final DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Carries out a confirmed PDF delete for the row held by a DeleteClickListener. On the "Yes"
 * button it closes the dialog, sets the row in the shared ListActivity.downloadList back to status
 * 0 and redraws it, writes status '0' for the paper id into b_third, and then removes the
 * downloaded file from the app's files directory. The list position and the paper both come from
 * the DeleteClickListener, so they are the values fixed when the row was last bound.
 */
package com.mobile.ncert.Book;

import android.content.DialogInterface;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;
import java.lang.reflect.Method;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        // Status 0 makes onBindViewHolder show the new layout again, so the row offers the
        // download button instead of open and delete.
        ListActivity.downloadList.get(deleteClickListener.position).setStatus(0);
        deleteClickListener.adapter.notifyItemChanged(deleteClickListener.position, ListActivity.downloadList.get(deleteClickListener.position));

        // The database is updated by the captured paper's id, while the list above is updated by
        // position; both point at the same row only if downloadList has not changed since binding.
        deleteClickListener.adapter.activity.database.execSql("update b_third set status='0' where id='"+deleteClickListener.paper.getId()+"'");

        // On API 24 and above, StrictMode's disableDeathOnFileUriExposure is looked up and invoked
        // by reflection; any exception is printed and the delete still goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The file name is read from downloadList at the stored position, not from the captured
        // paper, and the path is filesDir + "/" + fileName; a file that does not exist is skipped
        // without a message.
        File file = new File(deleteClickListener.adapter.activity.getApplicationContext().getFilesDir() + "/" +  ListActivity.downloadList.get(deleteClickListener.position).getFileName());

        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted");
            } else {
                System.out.println("file not Deleted");
            }
        }
    }

    ConfirmDeleteListener(final DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}

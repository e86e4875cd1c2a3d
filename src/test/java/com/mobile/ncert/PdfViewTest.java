/*
 * Drives the PDF screens under Robolectric through the shared AppDriver helpers, where follow
 * returns the activity that the given one started last. One test walks from the home tile to a
 * chapter list, runs the download service, then opens the downloaded chapter and checks title,
 * page counter and page bitmap size. Another opens the second chapter's web view and checks the
 * loaded URL. The third copies a PDF from the stub server's files straight into the app's files
 * directory and exercises bookmarks, which PreferenceStore keeps under the PDF's file name as a
 * comma-separated page list. The bookmark dialog is read from ViewPdfActivity's static
 * bookmarkDialog field.
 */
package com.mobile.ncert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PreferenceStore;

import com.mobile.ncert.Book.ListActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

    /** Home, NCERT Books, class 9 (English), Science: the chapters' list. */
    private static ListActivity chapters() throws Exception {
        HomeActivity home = AppDriver.home();
        home.findViewById(R.id.row_item1).performClick();
        Activity classes = AppDriver.follow(home);
        // On both the class and the subject screens the click goes to the row_item view inside row
        // 0.
        AppDriver.clickRow(classes.findViewById(R.id.recycler_list), 0, R.id.row_item);
        Activity subjects = AppDriver.follow(classes);
        AppDriver.clickRow(subjects.findViewById(R.id.recycler_list), 0, R.id.row_item);
        return AppDriver.follow(subjects);
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static String pageText(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.txt_page)).getText().toString();
    }

    @Test
    public void openShowsTheDownloadedPapersPages() throws Exception {
        ListActivity list = chapters();
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        AppDriver.clickRow(rows, 0, R.id.ll_download);
        // Runs the download service that the ll_download click started, so the file exists before
        // the row is checked.
        AppDriver.runStartedService();
        shadowOf(list).getNextStartedActivity(); // the viewer that the finished download opens by itself
        // The finished download switches row 0 to its done state, which is what offers ll_open.
        assertEquals(View.VISIBLE, AppDriver.row(rows, 0).findViewById(R.id.ll_download_done).getVisibility());
        AppDriver.clickRow(rows, 0, R.id.ll_open);
        // The download's own viewer intent was already taken off the queue, so this follows the
        // viewer opened by the ll_open click.
        ViewPdfActivity viewer = AppDriver.follow(list);

        assertEquals("Matter in Our Surroundings", title(viewer));
        assertEquals("Page 1 of 2", pageText(viewer));
        Bitmap page = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img_page)).getDrawable()).getBitmap();
        // The page is rendered at twice 595 by 842, so the bitmap is 1190 by 1684 pixels.
        assertEquals(2 * 595, page.getWidth());
        assertEquals(2 * 842, page.getHeight());
    }

    @Test
    public void viewLoadsThePapersUrl() throws Exception {
        ListActivity list = chapters();
        // Row 1 is the second chapter, and ll_view opens it in a WebView without downloading it.
        AppDriver.clickRow(list.findViewById(R.id.recycler_list), 1, R.id.ll_view);
        WebPdfActivity web = AppDriver.follow(list);

        assertEquals("Is Matter Around Us Pure", title(web));
        // The URL is the getDKeys() prefix, then "pdf/3/" and the chapter's file name.
        assertEquals(HomeActivity.getDKeys() + "pdf/3/book-9-en-science-2.pdf",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bookmarksAreAddedListedJumpedToAndDeleted() throws Exception {
        String pdf = "book-9-en-maths-2.pdf";
        // With the file already in getFilesDir(), the viewer opens it directly from the "pdf"
        // extra, a bare file name, with "name" as its title.
        Files.copy(new File("stubs/server/files/pdf/3", pdf).toPath(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), pdf).toPath());
        Intent open = new Intent().putExtra("pdf", pdf).putExtra("name", "Euclid");
        ViewPdfActivity viewer = Robolectric.buildActivity(ViewPdfActivity.class, open).setup().get();
        assertEquals("Page 1 of 3", pageText(viewer));

        // Pages are 1-based: one next moves to page 2, where the first bookmark is added, and the
        // next move reaches page 3.
        viewer.findViewById(R.id.btn_next).performClick();
        viewer.findViewById(R.id.btn_add_bookmark).performClick();
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("Page 3 of 3", pageText(viewer));
        viewer.findViewById(R.id.btn_add_bookmark).performClick();
        viewer.findViewById(R.id.btn_add_bookmark).performClick(); // a page is kept once
        // The store holds "2,3", the pages in the order they were added, and the repeated add on
        // page 3 left no duplicate.
        assertEquals("2,3", new PreferenceStore(viewer).getString(pdf));

        RecyclerView marks = bookmarks(viewer);
        assertEquals(2, marks.getAdapter().getItemCount());
        assertEquals("2", ((TextView) AppDriver.row(marks, 0).findViewById(R.id.textView)).getText().toString());
        // Clicking a row's text jumps to that page and closes the dialog.
        AppDriver.clickRow(marks, 0, R.id.textView);
        assertEquals("Page 2 of 3", pageText(viewer));
        assertFalse(ViewPdfActivity.bookmarkDialog.isShowing());

        // The row's imageView deletes that bookmark: the store drops page 2 and keeps "3", and the
        // list reopened afterwards has one row.
        AppDriver.clickRow(bookmarks(viewer), 0, R.id.imageView);
        assertEquals("3", new PreferenceStore(viewer).getString(pdf));
        assertEquals("Bookmark deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookmarks(viewer).getAdapter().getItemCount());
    }

    /** Opens the bookmark dialog and returns its list. */
    private static RecyclerView bookmarks(ViewPdfActivity viewer) {
        viewer.findViewById(R.id.btn_bookmarks).performClick();
        // Runs the work queued on the main thread, so the dialog is shown before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(ViewPdfActivity.bookmarkDialog.isShowing());
        // The dialog's list is found by searching its window's view tree, not by an id.
        return find(ViewPdfActivity.bookmarkDialog.getWindow().getDecorView());
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView found, or null if there is
     * none. For a view that is not a ViewGroup the loop condition fails at once, so a leaf ends
     * the search of its branch.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

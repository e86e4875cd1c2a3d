/*
 * Drives the four kinds of paper list through downloading under Robolectric. Rows are clicked, the
 * IntentService each click starts is run with AppDriver.runStartedService, and the visible layout
 * of the row is checked after each step. One shared flow covers queueing, a served file, a missing
 * file, retry, open, view, delete and a reopened list. Another test sends progress broadcasts
 * straight to each screen's receiver. The last runs DownloadService alone and records what it
 * broadcasts. Every list built is kept in open and destroyed after the test.
 */
package com.mobile.ncert;

import static com.mobile.ncert.AppDriver.clickRow;
import static com.mobile.ncert.AppDriver.runStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.data.ContentDatabase;
import app.data.DatabaseHelper;

import com.mobile.ncert.Book.ListActivity;
import com.mobile.ncert.CBSE.CBSEPaperListActivity;
import com.mobile.ncert.Other.OtherListActivity;
import com.mobile.ncert.Solution.SolutionListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.DownloadEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Row 0 of each list below is paper 1, served; row 1 is paper 2, whose file the stand-in lacks. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every list activity a test builds, so closeLists can destroy it. close also removes the
     * activity from here, which is what lets that loop end.
     */
    private final List<Activity> open = new ArrayList<>();

    @Before
    public void freshDatabase() {
        // The app keeps one static connection: closed, it reopens on a fresh copy in this test's data dir.
        new DatabaseHelper(app, "content.db", ContentDatabase.VERSION).close();
    }

    @After
    public void closeLists() {
        // A list's receiver stays registered with the static LocalBroadcastManager until it is destroyed.
        while (!open.isEmpty()) {
            close(open.get(0));
        }
    }

    @Test
    public void bookList() throws Exception {
        // The first class and first subject under the NCERT Books tile. The flow checks the base
        // URL and both file names against the service intents.
        downloadQueueFailRetryDelete(listFromHome(R.id.row_item1, 0, 0), "https://localhost/pdf/3/", "book-9-en-science-1.pdf", "book-9-en-science-2.pdf");
    }

    @Test
    public void otherList() throws Exception {
        downloadQueueFailRetryDelete(listFromHome(R.id.row_item2, 0, 0), "https://localhost/pdf/2/", "solution-9-en-1-1.pdf", "solution-9-en-1-2.pdf");
    }

    @Test
    public void solutionList() throws Exception {
        downloadQueueFailRetryDelete(listFromHome(R.id.row_item7, 0, 0), "https://localhost/pdf/1/", "solution-101-1.pdf", "solution-101-2.pdf");
    }

    @Test
    public void cbseList() throws Exception {
        // The CBSE route goes one level deeper: the first choice, its first subject, then year row
        // 1. The file names show it lands on the 2023 papers of class 12 Physics.
        downloadQueueFailRetryDelete(listFromHome(R.id.row_item8, 0, 0, 1), "https://files.allncert.in/cbse/board/12/2023/",
                "board-12-physics-2023-set-1.pdf", "board-12-physics-2023-set-2.pdf");
    }

    /**
     * Both rows are clicked before any service runs, so row 0 starts and row 1 must wait. Each
     * runStartedService call then handles the one intent the list started last.
     */
    private void downloadQueueFailRetryDelete(Activity list, String base, String file0, String file1) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        clickRow(rows, 0, R.id.ll_download);
        clickRow(rows, 1, R.id.ll_download);
        shows(rows, 1, R.id.ll_download_wait);
        assertService(runStartedService(), base + file0, file0, 1, 0);
        File saved = new File(list.getFilesDir(), file0);
        // The saved file must be as long as the file found by replacing the scheme and host of its
        // URL with stubs/server/files/.
        assertEquals(new File((base + file0).replaceFirst("https://[^/]+/", "stubs/server/files/")).length(), saved.length());
        shows(rows, 0, R.id.ll_download_done);
        // Row 1 is still queued, so finishing row 0 must not open the viewer yet.
        assertNull("the viewer opens only after the last queued download", shadowOf(list).getNextStartedActivity());

        // This second run shows that the list started row 1 on its own once row 0 finished. Row
        // 1's file is not served, so the download fails.
        assertService(runStartedService(), base + file1, file1, 2, 1); // row 1 started by itself, and fails
        shows(rows, 1, R.id.ll_download_failed);
        // Retry starts the same download again, with the same id and position, and it fails the
        // same way.
        clickRow(rows, 1, R.id.ll_download_retry);
        assertService(runStartedService(), base + file1, file1, 2, 1);
        shows(rows, 1, R.id.ll_download_failed);

        // ll_open gives the viewer just the file name, while ll_view gives the web viewer the full
        // URL.
        clickRow(rows, 0, R.id.ll_open);
        assertEquals(file0, started(list, ViewPdfActivity.class).getStringExtra("pdf"));
        clickRow(rows, 0, R.id.ll_view);
        assertEquals(base + file0, started(list, WebPdfActivity.class).getStringExtra("url"));
        clickRow(rows, 0, R.id.ll_delete);
        // The negative button leaves the file in place. The positive one deletes it and returns
        // the row to the new layout.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saved.exists());
        clickRow(rows, 0, R.id.ll_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        shows(rows, 0, R.id.ll_download_new);

        // Reopened, the list shows what its table holds; a lone download opens the viewer when done.
        close(list);
        // Rebuilt with the same intent, the list reads its rows from the tables again. Row 1 now
        // shows new, not failed, so a failure is not kept across screens.
        list = keep(Robolectric.buildActivity(list.getClass(), list.getIntent()).setup().get());
        rows = list.findViewById(R.id.recycler_list);
        shows(rows, 0, R.id.ll_download_new);
        shows(rows, 1, R.id.ll_download_new);
        clickRow(rows, 0, R.id.ll_download);
        runStartedService();
        // With nothing else queued, the finished download opens the viewer at once.
        assertEquals(file0, started(list, ViewPdfActivity.class).getStringExtra("pdf"));
    }

    @Test
    public void receiversMatchRowsByPositionAndIdAndStartTheNextQueued() {
        // Each entry holds the list class, the extras that pick its papers, the broadcast action
        // it listens for, its queue table, and the file name of its row 1.
        Object[][] screens = {
                {ListActivity.class, new Intent().putExtra("id", 1).putExtra("chapter", "Science"), "List_Broadcast", "b_four", "book-9-en-science-2.pdf"},
                {OtherListActivity.class, new Intent().putExtra("id", 1).putExtra("chapter", "Class 9 Science"), "Other_Broadcast", "o_four", "solution-9-en-1-2.pdf"},
                {SolutionListActivity.class, new Intent().putExtra("id", 101).putExtra("class", "Class 11"), "Solution_Broadcast", "s_six", "solution-101-2.pdf"},
                {CBSEPaperListActivity.class, new Intent().putExtra("type", "Board").putExtra("cls", "12").putExtra("sub", "Physics").putExtra("year", "2023"),
                        "CBSE_Broadcast", "p_four", "board-12-physics-2023-set-2.pdf"},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity list = keep(Robolectric.buildActivity((Class<Activity>) screen[0], (Intent) screen[1]).setup().get());
            String action = (String) screen[2];
            RecyclerView rows = list.findViewById(R.id.recycler_list);
            clickRow(rows, 0, R.id.ll_download);
            // Drains the intent that row 0 started, so the later null checks and asserts see only
            // intents started after this point.
            shadowOf(app).getNextStartedService();

            // Row 0 holds paper 1, so an event with id 1 at position 0 updates its progress text.
            send(action, 1, 0, 37, false);
            assertEquals("Downloading - 37%", ((TextView) AppDriver.row(rows, 0).findViewById(R.id.txt_per)).getText().toString());
            send(action, 2, 0, 55, false); // another paper's events at row 0
            send(action, 2, 0, 999, false);
            send(action, 1, 9, 66, false); // a position past the list
            // Failures are matched the same way: paper 2's failure at row 0, or at position 9,
            // leaves row 0 untouched.
            send(action, 2, 0, 0, true);
            send(action, 2, 9, 0, true);
            // Only the first event took effect: the text still shows 37%, and the row keeps the
            // downloading layout.
            assertEquals("Downloading - 37%", ((TextView) AppDriver.row(rows, 0).findViewById(R.id.txt_per)).getText().toString());
            shows(rows, 0, R.id.ll_download_start);

            // queued: paper 3 from row 9 of a longer list (whose first paper's id is 99), then row 1
            new ContentDatabase(list).execSql("insert into " + screen[3] + " values (3, 'Other', 'other.pdf', 9, 0, 1, 99)");
            clickRow(rows, 1, R.id.ll_download);
            // Paper 1 is still downloading, so clicking row 1 only queues paper 2 and starts no
            // service.
            assertNull(shadowOf(app).getNextStartedService());
            send(action, 1, 0, 0, true); // a failure starts the next queued too
            // Paper 3, queued before paper 2, is started first, with its name and position taken
            // from the row; its URL is not checked.
            assertService(shadowOf(app).getNextStartedService(), null, "other.pdf", 3, 9);
            shows(rows, 0, R.id.ll_download_failed);
            shows(rows, 1, R.id.ll_download_wait);
            // Position 9 is past this two-row list, so no row changes. The event still ends paper
            // 3, and the list then starts paper 2 from row 1.
            send(action, 3, 9, 999, false); // done past this list's end: recorded, then paper 2 starts
            shows(rows, 0, R.id.ll_download_failed);
            assertService(shadowOf(app).getNextStartedService(), null, (String) screen[4], 2, 1);
            // Paper 2 is still to run, so no viewer opens after paper 3.
            assertNull(shadowOf(list).getNextStartedActivity());
            send(action, 2, 1, 999, false);
            shows(rows, 1, R.id.ll_download_done);
            // After paper 2's event at row 1, the row shows done. As the last queued download, it
            // opens the viewer with its file.
            assertEquals(screen[4], started(list, ViewPdfActivity.class).getStringExtra("pdf"));
        }
    }

    @Test
    public void downloadServiceReportsCompletionAs100AndFailure() throws Exception {
        // Collects each DownloadEvent carried in the download extra, in the order the broadcasts
        // arrive.
        List<DownloadEvent> events = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getParcelableExtra("download"));
            }
        };
        // Listens on message_progress, the action the service itself broadcasts on, not the
        // per-list actions. The receiver is unregistered in finally so the static manager does not
        // keep it for later tests.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("message_progress"));
        try {
            for (String file : new String[] {"book-9-en-science-1.pdf", "book-9-en-science-2.pdf"}) {
                // The extra current becomes the event's id and pos becomes its position, as the
                // asserts on the failed event show.
                app.startService(new Intent(app, DownloadService.class).putExtra("url", HomeActivity.getDKeys() + "pdf/3/" + file)
                        .putExtra("name", file).putExtra("current", 7).putExtra("pos", 4));
                runStartedService();
            }
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
        // Two downloads must give exactly two events, so no progress events other than these two
        // are expected here.
        assertEquals(2, events.size());
        assertEquals(100, events.get(0).getProgress());
        assertFalse(events.get(0).isFailed());
        // The served file is saved in the app's files directory and holds more than 1024 bytes.
        assertTrue(new File(app.getFilesDir(), "book-9-en-science-1.pdf").length() > 1024);
        assertTrue(events.get(1).isFailed());
        assertEquals(7, events.get(1).getId());
        assertEquals(4, events.get(1).getPosition());
    }

    /**
     * Opens the tile on a fresh home screen. For each entry of rows, it follows the screen just
     * started and clicks that row; the final follow gives the list, which is kept so it is
     * destroyed after the test.
     */
    private Activity listFromHome(int tile, int... rows) throws Exception {
        Activity screen = AppDriver.home();
        screen.findViewById(tile).performClick();
        for (int row : rows) {
            screen = AppDriver.follow(screen);
            clickRow(screen.findViewById(R.id.recycler_list), row, R.id.row_item);
        }
        return keep(AppDriver.follow(screen));
    }

    private Activity keep(Activity list) {
        open.add(list);
        return list;
    }

    private void close(Activity list) {
        open.remove(list);
        // Removing the activity from open first keeps the loop in closeLists shrinking. The
        // destroy call then runs the list's own teardown.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(list);
    }

    private void send(String action, int id, int position, int progress, boolean failed) {
        DownloadEvent event = new DownloadEvent();
        event.setId(id);
        event.setPosition(position);
        event.setProgress(progress);
        event.setFailed(failed);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra("download", event));
        // Local broadcasts are delivered on the main looper, so idling it runs the receiver before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void shows(RecyclerView rows, int position, int layout) {
        View row = AppDriver.row(rows, position);
        for (int id : new int[] {R.id.ll_download_new, R.id.ll_download_wait, R.id.ll_download_start, R.id.ll_download_done, R.id.ll_download_failed}) {
            // Exactly one of the five state layouts may be visible. The failure message names each
            // layout by its resource entry name.
            assertEquals("row " + position + " layout " + row.getResources().getResourceEntryName(id), id == layout, row.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * A null url skips the URL check. The defaults 0 and -1 make a missing extra fail, since the
     * tests use ids from 1 and positions from 0.
     */
    private static void assertService(Intent service, String url, String name, int id, int position) {
        if (url != null) {
            assertEquals(url, service.getStringExtra("url"));
        }
        assertEquals(name, service.getStringExtra("name"));
        assertEquals(id, service.getIntExtra("current", 0));
        assertEquals(position, service.getIntExtra("pos", -1));
    }

    private static Intent started(Activity from, Class<?> type) {
        // Takes the next started activity, so each call consumes one intent; the class name must
        // match the expected screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}

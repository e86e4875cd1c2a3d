/*
 * Checks ContentDatabase against a fresh copy of the database the app ships, writing rows straight
 * with execSql as the list screens would. The first test fills the four download queues and the
 * paper statuses, clicks a home tile, and expects the queues emptied and the statuses reset. The
 * second marks the installed copy outdated, then follows the screens down to a paper to see the
 * shipped rows read back. The third walks each queue through queueing, a finish and a failure.
 * Each test gets its database through AppDriver.home, which closes the static connection first.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ncert.AppDriver;
import com.mobile.ncert.Book.ClassSelectActivity;
import com.mobile.ncert.Book.ListActivity;
import com.mobile.ncert.Book.SubjectSelectActivity;
import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;

import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import model.Download;
import model.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

    /** A row as the list screens queue it: id, title, file (p_four: path), position, progress, dstatus, first id. */
    private static void queue(ContentDatabase db, String table, int id, int dstatus, int position) {
        // The values go in by position with no column names, each one quoted, so the helper fits
        // only queue tables with exactly these seven columns in this order. The file column gets
        // file-<id>.pdf, which the third test reads back as the path for p_four and as the file
        // name for the other queues.
        db.execSql("insert into " + table + " values ('" + id + "','Paper " + id + "','file-" + id + ".pdf','"
                + position + "','0','" + dstatus + "','1');");
    }

    @Test
    public void aHomeTileEmptiesTheQueuesAndPutsUnfinishedPapersBackToNew() {
        HomeActivity home = AppDriver.home();
        ContentDatabase db = new ContentDatabase(home);
        // papers table, queue table, the queue's count, the paper by id
        Object[][] sections = {
                {"b_third", "b_four", (IntSupplier) db::countBFour, (Function<String, Paper>) db::findBThirdById},
                {"o_third", "o_four", (IntSupplier) db::countOFourRows, (Function<String, Paper>) db::findOThirdById},
                {"s_four", "s_six", (IntSupplier) db::countSSixRows, (Function<String, Paper>) db::findSFourById},
                {"p_data", "p_four", (IntSupplier) db::countPFourRows, (Function<String, Paper>) db::findPDataById},
        };
        // Indexed by id - 1, so papers 1 to 4 of each table get statuses 1, 2, 99 and 3. After the
        // click only 3 must survive, so 99 checks that a status outside the others also goes back
        // to 0.
        int[] statuses = {1, 2, 99, 3};
        for (Object[] s : sections) {
            for (int id = 1; id <= 4; id++) {
                db.execSql("update " + s[0] + " set status='" + statuses[id - 1] + "' where id='" + id + "'");
            }
            // Each queue gets paper 2 with dstatus 2 at position 1 and paper 1 with dstatus 1 at
            // position 0, so both a downloading row and a waiting row must be cleared.
            queue(db, (String) s[1], 2, 2, 1);
            queue(db, (String) s[1], 1, 1, 0);
        }

        // This one tile click must do the clearing for all four sections, not just the section the
        // tile opens; nothing else runs between it and the asserts.
        home.findViewById(R.id.row_item3).performClick();

        for (Object[] s : sections) {
            assertEquals((String) s[1], 0, ((IntSupplier) s[2]).getAsInt());
            @SuppressWarnings("unchecked")
            Function<String, Paper> paper = (Function<String, Paper>) s[3];
            for (int id = 1; id <= 4; id++) {
                // Paper 4, set to 3, keeps its status, while papers 1 to 3, set to 1, 2 and 99,
                // must all read 0.
                assertEquals(s[0] + " " + id, id == 4 ? 3 : 0, paper.apply("" + id).getStatus());
            }
        }
    }

    @Test
    public void anOutdatedInstalledDatabaseIsReplacedByTheShippedOne() throws Exception {
        HomeActivity home = AppDriver.home();
        ContentDatabase db = new ContentDatabase(home);
        // Both the title and the status of paper 1 are changed, and a b_four row is queued, so
        // afterwards the test can tell whether the rows come from the replaced copy.
        db.execSql("update b_third set title='Changed', status='3' where id='1'");
        queue(db, "b_four", 2, 2, 1);
        // Lowering user_version is enough to make the copy outdated, as the assertion after it
        // shows; no file has to be swapped to set up the case.
        db.execSql("PRAGMA user_version = 0");
        assertTrue(db.isOutdated());

        // Clicking the NCERT Books tile replaces the outdated copy before the class screen reads
        // from it. The same ContentDatabase object then reports it as current and finds b_four
        // empty.
        home.findViewById(R.id.row_item1).performClick();

        assertFalse(db.isOutdated());
        assertEquals(0, db.countBFour());
        // the screens read the replaced database: class, subject, then the papers with the shipped row
        ClassSelectActivity classes = AppDriver.follow(home);
        RecyclerView list = classes.findViewById(R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        AppDriver.clickRow(list, 0, R.id.row_item);
        SubjectSelectActivity subjects = AppDriver.follow(classes);
        list = subjects.findViewById(R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        AppDriver.clickRow(list, 0, R.id.row_item);
        ListActivity papers = AppDriver.follow(subjects);
        list = papers.findViewById(R.id.recycler_list);
        // Two rows at each level. The first paper must carry the shipped title instead of
        // 'Changed', and show the new-download layout rather than the state that status 3 set on
        // the old row.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = AppDriver.row(list, 0);
        assertEquals("Matter in Our Surroundings", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_download_new).getVisibility());
    }

    @Test
    public void theQueuesGiveTheirCountTheDownloadingRowAndTheNextToStart() {
        ContentDatabase db = new ContentDatabase(AppDriver.home());
        // queue table, count, id now downloading, next to start, whether the queue keeps a path
        Object[][] queues = {
                {"b_four", (IntSupplier) db::countBFour, (IntSupplier) db::getBPendingId, (Supplier<Download>) db::findBFourDownloading, false},
                {"o_four", (IntSupplier) db::countOFourRows, (IntSupplier) db::getOPendingId, (Supplier<Download>) db::findOFourDownloading, false},
                {"s_six", (IntSupplier) db::countSSixRows, (IntSupplier) db::getSPendingId, (Supplier<Download>) db::findSSixDownloading, false},
                {"p_four", (IntSupplier) db::countPFourRows, (IntSupplier) db::getPPendingId, (Supplier<Download>) db::findPFourDownloading, true},
        };
        for (Object[] q : queues) {
            String table = (String) q[0];
            IntSupplier count = (IntSupplier) q[1];
            IntSupplier pending = (IntSupplier) q[2];
            @SuppressWarnings("unchecked")
            Supplier<Download> next = (Supplier<Download>) q[3];
            // Before anything is queued, the count and the pending id both read 0 and the
            // next-to-start lookup gives null, so callers meet the empty case as 0 or null, not an
            // error.
            assertEquals(table, 0, count.getAsInt());
            assertEquals(table, 0, pending.getAsInt());
            assertNull(table, next.get());

            // Queued out of id order: 5 waiting at position 4, 7 downloading at position 6, then 3
            // waiting at position 2.
            queue(db, table, 5, 1, 4);
            queue(db, table, 7, 2, 6);
            queue(db, table, 3, 1, 2);
            assertEquals(table, 3, count.getAsInt());
            // The pending id is that of the one row with dstatus 2, here 7, even though it was
            // queued second.
            assertEquals(table, 7, pending.getAsInt());
            Download first = next.get();
            // The next to start is 5, queued first, although 3 has both the lower id and the lower
            // position. The test thus fixes 5 before 3 rather than an order by id or position.
            assertEquals(table, 5, first.getId());
            // p_four keeps the file in its path column, so its Download exposes it through
            // getPath, while the other queues expose it through getFileName. The first id reads
            // back the 1 that the helper writes for every row.
            assertEquals(table, "file-5.pdf", (Boolean) q[4] ? first.getPath() : first.getFileName());
            assertEquals(table, 4, first.getPosition());
            assertEquals(table, 1, first.getFirstId());

            // a finish as the list screens write it: 7 leaves the queue, 5 starts
            db.execSql("delete from " + table + " where id='7';");
            db.execSql("update " + table + " set dstatus='2' where id='5'");
            // Once 7 is gone and 5 carries dstatus 2, 5 becomes the pending id, and 3, the only
            // waiting row left, is next.
            assertEquals(table, 5, pending.getAsInt());
            assertEquals(table, 3, next.get().getId());

            // a failure: 5 leaves the queue, 3 waits with nothing downloading
            db.execSql("delete from " + table + " where id='5';");
            assertEquals(table, 1, count.getAsInt());
            // With 5 deleted, no row has dstatus 2, so the pending id falls back to 0 while 3
            // still waits.
            assertEquals(table, 0, pending.getAsInt());
            db.execSql("update " + table + " set dstatus='2' where id='3'");
            // Once 3 is marked dstatus 2, no row waits, so the lookup is null again even though
            // the queue still holds a row.
            assertNull(table, next.get());
        }
    }
}

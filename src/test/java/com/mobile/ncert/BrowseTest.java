/*
 * Clicks through each section the way a person would, from a fresh home screen down to a list of
 * papers. On every screen it checks the toolbar title, each row's text, the letter tile where a
 * row has one, and the single ad banner. Each test starts at AppDriver.home, so no screen carries
 * state from another test. Each click follows the activity the clicked row started, so every step
 * checks the route as well as the contents. The language toggle is checked for its visibility on
 * each class screen, and for switching the rows to Hindi and back.
 */
package com.mobile.ncert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Each section clicked from its home tile down to its list of papers, and the branches on the way. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** The screen that the home tile {@code tile} opens. */
    private static <T extends Activity> T open(int tile) throws Exception {
        // A new home screen on every call, after the static connection is closed, so each section
        // starts from a fresh database.
        HomeActivity home = AppDriver.home();
        home.findViewById(tile).performClick();
        return AppDriver.follow(home);
    }

    /** Clicks row {@code position} of the screen's list and returns the screen it opens. */
    private static <T extends Activity> T click(Activity screen, int position) throws Exception {
        // Clicks the row_item view inside the row, not the row itself, then follows whatever
        // activity that click started; the follow fails if none was started.
        AppDriver.clickRow(screen.findViewById(R.id.recycler_list), position, R.id.row_item);
        return AppDriver.follow(screen);
    }

    /** Asserts the screen's title, its rows' texts (each with its letter tile, where the row has one) and its banner. */
    private static void check(Activity screen, String title, String... rows) {
        // Runs the work posted to the main thread first, so the adapter's rows and the banner are
        // in place before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            TextView text = row.findViewById(R.id.txt_title);
            // Rows with a txt_title view report that text, and the others fall back to txt_name,
            // so one check serves both row layouts.
            shown.add((text != null ? text : (TextView) row.findViewById(R.id.txt_name)).getText().toString());
            ImageView tile = row.findViewById(R.id.img);
            // A row without an img view passes; a row with one must show a TextDrawable letter
            // tile.
            assertTrue(title + " row " + i, tile == null || tile.getDrawable() instanceof TextDrawable);
        }
        // Comparing the whole list also checks the count, so an extra or a missing row fails here.
        assertEquals(title, Arrays.asList(rows), shown);
        LinearLayout banner = screen.findViewById(R.id.adView);
        // Exactly one child, and it must be an AdView, so a banner added twice fails as well.
        assertTrue(title + " banner", banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
    }

    private static int toggle(Activity screen) {
        // The visibility of the language row, which the tests compare with View.VISIBLE or
        // View.GONE.
        return screen.findViewById(R.id.ll_lang).getVisibility();
    }

    @Test
    public void ncertBooks() throws Exception {
        Activity classes = open(R.id.row_item1);
        assertTrue("ads initialised at the start",
                ShadowLog.getLogsForTag("MyApp").stream().anyMatch(log -> log.msg.startsWith("Adapter name: ")));
        check(classes, "NCERT Books", "Class 9", "Class 10");
        assertEquals(View.VISIBLE, toggle(classes));
        // Row 1 is Class 10, so the subjects screen is titled Class 10 Books. Mathematics, row 1
        // there, gives the chapter list its title.
        Activity subjects = click(classes, 1);
        check(subjects, "Class 10 Books", "Science", "Mathematics");
        check(click(subjects, 1), "Mathematics", "Real Numbers", "Polynomials");
    }

    @Test
    public void otherTypes() throws Exception {
        // Each entry holds the tile and the expected toggle visibility, then three
        // title-and-two-rows groups: the class screen, the subject screen and the list. Only the
        // Exemplar Solution tile hides the toggle.
        Object[][] types = {
                {R.id.row_item2, View.VISIBLE, "NCERT Solution", "Class 9", "Class 10", "Class 9 Solution", "Science", "Mathematics",
                        "Mathematics Class IX", "Chapter 1 Solutions", "Chapter 2 Solutions"},
                {R.id.row_item3, View.VISIBLE, "NCERT Notes", "Class 11", "Class 12", "Class 11 Notes", "Physics", "Chemistry",
                        "Chemistry Class XI", "Chapter 1 Notes", "Chapter 2 Notes"},
                {R.id.row_item5, View.VISIBLE, "Exemplar Books", "Class 9", "Class 10", "Class 9 Exemplar Books", "Science", "Mathematics",
                        "Mathematics Class IX", "Chapter 1 Exemplar", "Chapter 2 Exemplar"},
                {R.id.row_item6, View.GONE, "Exemplar Solution", "Class 11", "Class 12", "Class 11 Exemplar Solution", "Physics", "Chemistry",
                        "Chemistry Class XI", "Chapter 1 Exemplar Solutions", "Chapter 2 Exemplar Solutions"},
        };
        for (Object[] t : types) {
            // A fresh home for each type, so every tile is opened from the start rather than from
            // the last screen of the type before.
            Activity classes = open((Integer) t[0]);
            check(classes, (String) t[2], (String) t[3], (String) t[4]);
            assertEquals((String) t[2], t[1], (Object) toggle(classes));
            Activity subjects = click(classes, 0);
            check(subjects, (String) t[5], (String) t[6], (String) t[7]);
            // The first class, then the second subject. The list title joins the subject with the
            // class in Roman numerals, as in Mathematics Class IX.
            check(click(subjects, 1), (String) t[8], (String) t[9], (String) t[10]);
        }
    }

    @Test
    public void stateBooks() throws Exception {
        // Each row holds the section title, its two entries, the two subjects of the first entry,
        // and the two lessons of that entry's first subject. The tile is chosen by which array the
        // row is, not by its content.
        String[][] tiles = {
                {"States UT Book", "Maharashtra", "Delhi", "Marathi Balbharati", "History and Civics", "Lesson 1", "Lesson 2"},
                {"School Kits & Lab Manual", "Science Kit Manual", "Mathematics Lab Manual", "Activities with the Kit", "Teacher's Guide", "Part 1", "Part 2"},
        };
        for (String[] t : tiles) {
            Activity entries = open(t == tiles[0] ? R.id.row_item9 : R.id.row_item10);
            check(entries, t[0], t[1], t[2]);
            Activity subjects = click(entries, 0);
            // The subject screen takes the clicked entry's name as its title, and the list takes
            // the clicked subject's name.
            check(subjects, t[1], t[3], t[4]);
            check(click(subjects, 0), t[3], t[5], t[6]);
        }
    }

    @Test
    public void referenceSolutions() throws Exception {
        // Five levels deep: book, class, volume, chapter, then the exercises. Each screen is
        // titled with the row clicked to reach it.
        Activity books = open(R.id.row_item7);
        check(books, "Reference Book Solutions", "RD Sharma Mathematics", "HC Verma Physics");
        Activity parts = click(books, 0);
        check(parts, "RD Sharma Mathematics", "Class 11", "Class 12");
        Activity volumes = click(parts, 1);
        check(volumes, "Class 12", "Volume 1", "Volume 2");
        Activity chapters = click(volumes, 0);
        check(chapters, "Volume 1", "Relations and Functions", "Matrices");
        check(click(chapters, 1), "Matrices", "Exercise 2.1", "Exercise 2.2");
    }

    /** Type 3 in the second level and any other type in the third lead straight to the solutions. */
    @Test
    public void solutionTypesRouteToTheList() throws Exception {
        // Row 1 of the books is HC Verma Physics, whose parts screen is the start of both routes
        // below.
        Activity parts = click(open(R.id.row_item7), 1);
        check(parts, "HC Verma Physics", "Part 1", "Part 2");
        // Part 1 leads straight to its exercises, with no further screen in between.
        check(click(parts, 0), "Part 1", "Exercise 3.1", "Exercise 3.2");
        // Part 2 opens one more screen first, and its row 1, Waves and Optics, then goes straight
        // to the exercises.
        check(click(click(parts, 1), 1), "Waves and Optics", "Exercise 4.1", "Exercise 4.2");
    }

    @Test
    public void cbsePapers() throws Exception {
        Activity choices = open(R.id.row_item8);
        check(choices, "CBSE Papers", "Class 12 Board Papers", "Class 12 Sample Papers",
                "Class 10 Board Papers", "Class 10 Sample Papers", "Class 11 Sample Papers");
        // Row 2 is Class 10 Board Papers. The years screen is titled with the subject plus Papers,
        // and the list with the year put in front of that.
        Activity subjects = click(choices, 2);
        check(subjects, "Class 10 Board Papers", "Science", "Mathematics");
        Activity years = click(subjects, 1);
        check(years, "Mathematics Papers", "2024", "2023");
        check(click(years, 1), "2023 Mathematics Papers", "Mathematics Set 1", "Mathematics Set 2");
    }

    /** Sample papers skip the years. */
    @Test
    public void samplePapersOpenTheListStraight() throws Exception {
        // Row 4 is Class 11 Sample Papers. Its Chemistry row goes straight to the papers, titled
        // Chemistry Sample Papers.
        Activity subjects = click(open(R.id.row_item8), 4);
        check(subjects, "Class 11 Sample Papers", "Physics", "Chemistry");
        check(click(subjects, 1), "Chemistry Sample Papers", "Chemistry Sample Paper 1", "Chemistry Sample Paper 2");
    }

    /** Hindi lists the Hindi classes in Devanagari digits, whose subjects lose their class label, and English comes back. */
    @Test
    public void hindiToggle() throws Exception {
        // Runs for NCERT Books and NCERT Solution, both of which show the toggle.
        for (int tile : new int[] {R.id.row_item1, R.id.row_item2}) {
            Activity classes = open(tile);
            String type = tile == R.id.row_item1 ? "NCERT Books" : "NCERT Solution";
            // The btn_ar click changes the rows but not the toolbar title, which stays in English.
            classes.findViewById(R.id.btn_ar).performClick();
            check(classes, type, "कक्षा ९", "कक्षा १०");
            Activity subjects = click(classes, 1);
            // The subject screen keeps an English title, Class 10 plus the type, while its rows
            // come in Hindi.
            check(subjects, tile == R.id.row_item1 ? "Class 10 Books" : "Class 10 Solution", "विज्ञान", "गणित");
            // Back on the same class activity, btn_en restores the English class names without
            // starting a new screen.
            classes.findViewById(R.id.btn_en).performClick();
            check(classes, type, "Class 9", "Class 10");
        }
    }
}

/*
 * Checks the home screen's toolbar title and that a click on each of its ten tiles starts the
 * expected activity with the expected int "count" and String "type" extras, reading each started
 * intent back from Robolectric's record of started activities.
 */
package com.mobile.ncert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.mobile.ncert.Book.ClassSelectActivity;
import com.mobile.ncert.CBSE.CBSEPaperSelectActivity;
import com.mobile.ncert.Other.OtherClassSelectActivity;
import com.mobile.ncert.Solution.SolutionSelectBookActivity;
import com.mobile.ncert.Video.VideoClassSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachTileOpensItsScreenWithItsExtras() {
        HomeActivity home = AppDriver.home();
        assertEquals("NCERT Books", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        // Each row holds the tile's view id, the activity it must start, the expected "count" and
        // the expected "type". A 0 count also passes when the extra is absent, since getIntExtra
        // falls back to 0, and a null type passes only when no String "type" extra was put.
        Object[][] tiles = {
                {R.id.row_item1, ClassSelectActivity.class, 2, "NCERT Books"},
                {R.id.row_item2, OtherClassSelectActivity.class, 2, "NCERT Solution"},
                {R.id.row_item3, OtherClassSelectActivity.class, 2, "NCERT Notes"},
                {R.id.row_item4, VideoClassSelectActivity.class, 0, null},
                {R.id.row_item5, OtherClassSelectActivity.class, 2, "Exemplar Books"},
                {R.id.row_item6, OtherClassSelectActivity.class, 1, "Exemplar Solution"},
                {R.id.row_item7, SolutionSelectBookActivity.class, 0, null},
                {R.id.row_item8, CBSEPaperSelectActivity.class, 0, null},
                {R.id.row_item9, StateSelectActivity.class, 0, "States UT Book"},
                {R.id.row_item10, StateSelectActivity.class, 0, "School Kits & Lab Manual"},
        };
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity takes the oldest recorded intent off the queue, so each pass
            // sees only the intent its own click produced.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            // The int result is boxed to an Integer, so assertEquals compares it with the Integer
            // in the table by equals rather than by reference.
            assertEquals(tile[2], next.getIntExtra("count", 0));
            assertEquals(tile[3], next.getStringExtra("type"));
        }
    }
}

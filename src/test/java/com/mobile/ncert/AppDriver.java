package com.mobile.ncert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ContentDatabase;
import app.data.DatabaseHelper;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a person and Android would: start, click, follow the started screen or service. */
public final class AppDriver {
    private static boolean providers;

    private AppDriver() {
    }

    /** The launcher screen, after the manifest's provider has been created as Android does. */
    public static HomeActivity home() {
        if (!providers) {
            Robolectric.setupContentProvider(PicassoProvider.class);
            providers = true;
        }
        // As in a new process: DatabaseHelper's static connection would still be open on the
        // database of the test before, whose data directory Robolectric has replaced.
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "content.db", ContentDatabase.VERSION).close();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} asked for last, with its intent, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks the view with {@code id} of the list row at {@code position} (the row itself for View.NO_ID). */
    public static void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The laid-out view of the list row at {@code position}. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Runs the IntentService that the app started last, as Android would on its worker thread. */
    public static Intent runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", intent);
        @SuppressWarnings("unchecked")
        Class<IntentService> type = (Class<IntentService>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildIntentService(type, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
        return intent;
    }

    /** Lets the main looper run until the condition holds (network replies come on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}

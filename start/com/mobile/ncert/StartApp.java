/*
 * Boots the app as the launcher would and prints the home toolbar's title and the text of each of
 * its ten tiles to standard output. The test asserts nothing, so it fails only if a step throws.
 */
package com.mobile.ncert;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host's part of what Android does when the app is launched. Robolectric has
 * already created the application (MyApplication, from the manifest); this creates the manifest's
 * providers, starts the launcher activity and prints what its screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_PROVIDERS is needed, since without it providers is null. Each provider is created
        // from its class name and registered under its authority.
        for (ProviderInfo provider : pm.getPackageInfo("com.mobile.ncert", PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // The package's MAIN/LAUNCHER activity; without one this is null and the next line throws.
        Intent launch = pm.getLaunchIntentForPackage("com.mobile.ncert");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible, so the
        // tiles have been laid out and filled in.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Title: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        int[] tiles = {R.id.row_item1, R.id.row_item2, R.id.row_item3, R.id.row_item4, R.id.row_item5,
                R.id.row_item6, R.id.row_item7, R.id.row_item8, R.id.row_item9, R.id.row_item10};
        for (int i = 0; i < tiles.length; i++) {
            System.out.println("Tile " + (i + 1) + ": " + textOf(home.findViewById(tiles[i])));
        }
    }

    /**
     * Joins the text of every TextView under the view, depth-first and with no separator: a tile
     * holding an icon and the TextView "NCERT Books" gives "NCERT Books", while two TextViews "A"
     * and "B" give "AB". A leaf that is not a TextView adds nothing.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

/*
 * Tests the video screens, which load playlists and videos over a Retrofit Call from a stub
 * server, so most tests poll with AppDriver.waitFor until the rows arrive. The tests cover the
 * path from the home tile through class, topic, playlist and video lists to the player, the
 * sub-topic branch, paging of a long playlist, screens that close on an empty reply, requests and
 * dialogs dropped when a screen is destroyed, and the fallback for a video that cannot play. Every
 * list screen shares the recycler_list id and the toolbar, which the static helpers read. Loading
 * dialogs are checked through ShadowDialog's latest dialog.
 */
package com.mobile.ncert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ncert.Video.PlayListActivity;
import com.mobile.ncert.Video.PlayVideoActivity;
import com.mobile.ncert.Video.VideoClassSelectActivity;
import com.mobile.ncert.Video.VideoListActivity;
import com.mobile.ncert.Video.VideoSubjectSelectActivity;
import com.mobile.ncert.Video.VideoSubjectSelectActivity2;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_list);
    }

    private static int rows(Activity screen) {
        RecyclerView.Adapter<?> adapter = list(screen).getAdapter();
        // Gives 0 while no adapter is set yet, so waitFor conditions can be polled before the
        // reply arrives without a null pointer.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Opens the player directly with a fixed title and description and the given video id. Idling
     * the main looper lets work the activity posted while starting, such as its error dialog, run
     * before the caller looks.
     */
    private static PlayVideoActivity play(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("title", "T").putExtra("desc", "D").putExtra("id", id);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    @Test
    public void tileToPlayer() throws Exception {
        HomeActivity home = AppDriver.home();
        home.findViewById(R.id.row_item4).performClick();
        VideoClassSelectActivity classes = AppDriver.follow(home);
        // The class screen has two rows: row 0 leads to "Class 9 Videos" here and row 1 to
        // "Earlier Classes Videos" in the sub-topic test.
        assertEquals(2, rows(classes));
        // These lists are clicked with View.NO_ID, where the PDF lists name a child view id to
        // click.
        AppDriver.clickRow(list(classes), 0, View.NO_ID);
        VideoSubjectSelectActivity topics = AppDriver.follow(classes);
        assertEquals("Class 9 Videos", title(topics));
        AppDriver.clickRow(list(topics), 0, View.NO_ID);
        PlayListActivity playlists = AppDriver.follow(topics);
        assertEquals("Science", title(playlists));
        AppDriver.waitFor("the playlists", () -> rows(playlists) == 2);
        View row = AppDriver.row(list(playlists), 0);
        // The playlist row shows the video count, a line break and "Videos", here 60.
        assertEquals("60\nVideos", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());
        AppDriver.clickRow(list(playlists), 0, View.NO_ID);
        VideoListActivity videos = AppDriver.follow(playlists);
        // Only 50 of the playlist's 60 videos come in the first page, as the paging test shows.
        AppDriver.waitFor("the videos", () -> rows(videos) == 50);
        ImageView thumbnail = AppDriver.row(list(videos), 1).findViewById(R.id.img);
        // Picasso hands its results over in batches, 200 ms apart on the device's clock
        AppDriver.waitFor("a thumbnail", () -> {
            // Each poll moves the main looper's clock on by 200 ms, so the next batch can be
            // delivered.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return thumbnail.getDrawable() != null;
        });
        AppDriver.clickRow(list(videos), 1, View.NO_ID);
        PlayVideoActivity player = AppDriver.follow(videos);
        ShadowLooper.idleMainLooper();
        // Row 1 is the second video, hence "part 2".
        assertEquals("Matter in Our Surroundings, part 2", text(player, R.id.title));
        assertTrue(text(player, R.id.desc).startsWith("Sample lesson 2 of 60"));
        ViewGroup view = player.findViewById(R.id.youtube_player_view);
        // In this environment the player view's first child is a TextView that names the video id.
        assertEquals("Video: smp1-vid-02", ((TextView) view.getChildAt(0)).getText().toString());
        // back: picture-in-picture where the device has it, else the player closes
        shadowOf(player.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        player.onBackPressed();
        // With the feature on, back puts the player into picture-in-picture and does not finish
        // the activity.
        assertTrue(player.isInPictureInPictureMode());
        assertFalse(player.isFinishing());
    }

    @Test
    public void subTopicsLeadToPlaylists() throws Exception {
        HomeActivity home = AppDriver.home();
        home.findViewById(R.id.row_item4).performClick();
        VideoClassSelectActivity classes = AppDriver.follow(home);
        AppDriver.clickRow(list(classes), 1, View.NO_ID);
        VideoSubjectSelectActivity topics = AppDriver.follow(classes);
        // Topic row 1 opens the sub-topic screen, while row 0 in the first test opened the
        // playlists directly.
        AppDriver.clickRow(list(topics), 1, View.NO_ID);
        VideoSubjectSelectActivity2 subTopics = AppDriver.follow(topics);
        assertEquals("Earlier Classes Videos", title(subTopics));
        assertEquals(2, rows(subTopics));
        assertEquals("Class 8", ((TextView) AppDriver.row(list(subTopics), 0).findViewById(R.id.txt_title)).getText().toString());
        AppDriver.clickRow(list(subTopics), 0, View.NO_ID);
        PlayListActivity playlists = AppDriver.follow(subTopics);
        assertEquals("Class 8", title(playlists));
        AppDriver.waitFor("the playlists", () -> rows(playlists) == 2);
        // only an ordinal suffix goes
        Intent maths = new Intent(RuntimeEnvironment.getApplication(), VideoSubjectSelectActivity2.class).putExtra("name", "Maths")
                .putExtra("chapter", "[{\"title\": \"Maths Lab\", \"other_properties\": \"{}\"}]");
        // Built directly from a "chapter" extra that is a JSON array of topics, each with a title
        // and an other_properties value that is itself a JSON string.
        VideoSubjectSelectActivity2 lab = Robolectric.buildActivity(VideoSubjectSelectActivity2.class, maths).setup().get();
        assertEquals("Maths Lab", ((TextView) AppDriver.row(list(lab), 0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void videosPageOnScrollingNearTheEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("title", "Class 9 Science").putExtra("id", "PLsample001");
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        AppDriver.waitFor("the first page", () -> rows(videos) == 50);
        // Binding row 5 of 50 starts no load, so no loading dialog is showing.
        AppDriver.row(list(videos), 5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.row(list(videos), 47);
        // Binding row 47, three rows from the end, starts the next page's request and shows the
        // dialog.
        assertTrue("a page is loading", ShadowDialog.getLatestDialog().isShowing());
        // Reads the private "call" field, which holds the request in flight, and cancels it so
        // that the request fails.
        Field call = VideoListActivity.class.getDeclaredField("call");
        call.setAccessible(true);
        ((Call<?>) call.get(videos)).cancel(); // the request fails: scrolling near the end again asks again
        AppDriver.waitFor("the second page", () -> {
            // Each poll binds row 0 and then row 47 again, approaching the end once more until the
            // retry brings the 10 remaining rows, 60 in all.
            AppDriver.row(list(videos), 0);
            AppDriver.row(list(videos), 47);
            return rows(videos) == 60;
        });
        assertEquals("Matter in Our Surroundings, part 60",
                ((TextView) AppDriver.row(list(videos), 59).findViewById(R.id.txt_title)).getText().toString());
        // With all 60 videos loaded, reaching the end asks for no third page, so no loading dialog
        // shows.
        assertFalse("no third page", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyReplyClosesTheScreen() throws Exception {
        Intent lists = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("name", "9").putExtra("chapter", "{\"video_playlist_ids\": \"PLunknown\"}");
        PlayListActivity playlists = Robolectric.buildActivity(PlayListActivity.class, lists).setup().get();
        // An empty reply finishes the playlist screen, and in the same way the video list screen
        // below.
        AppDriver.waitFor("the playlists screen to close", playlists::isFinishing);
        Intent items = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("title", "Unknown").putExtra("id", "PLunknown");
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, items).setup().get();
        AppDriver.waitFor("the videos screen to close", videos::isFinishing);
    }

    @Test
    public void closingAScreenDropsItsRequestAndDialog() throws Exception {
        Intent[] screens = {
                new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                        .putExtra("name", "9").putExtra("chapter", "{\"video_playlist_ids\": \"PLsample001\"}"),
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("title", "Science").putExtra("id", "PLsample001"),
        };
        for (Intent intent : screens) {
            // Each screen is created and then paused, stopped and destroyed at once, before its
            // request can finish.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().pause().stop().destroy().get();
            // Destroying the screen dismissed its loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The real-time wait gives a reply time to arrive, and idling the looper would deliver
            // its callback; the list still has no rows, so the reply did not fill it.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(0, rows(screen));
        }
    }

    @Test
    public void anInvalidVideoOffersTheYouTubeAppElseTheBrowser() throws Exception {
        // With checks on, starting an intent that no activity handles throws, so only the handlers
        // added below can receive the fallback intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=not a video"));
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:not a video"));
        // The first pass has only a browser handler, so the player must open the web URL.
        shadowOf(packages).addResolveInfoForIntent(web, handler("browser"));
        for (Intent expected : new Intent[] {web, app}) {
            // On the second pass a YouTube handler is added too, and the vnd.youtube URI is then
            // preferred.
            if (expected == app) shadowOf(packages).addResolveInfoForIntent(app, handler("youtube"));
            PlayVideoActivity player = play("not a video");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Play this video on Youtube", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Uri.parse does not check the id, so both URIs keep the space in it and must match
            // exactly.
            assertEquals(expected.getData(), shadowOf(player).getNextStartedActivity().getData());
            assertTrue(player.isFinishing());
        }
    }

    /**
     * Builds a ResolveInfo whose package and activity name are both the given string, enough for
     * the package manager to resolve the intent.
     */
    private static ResolveInfo handler(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name;
        return info;
    }
}

/*
 * Shows the YouTube playlists listed for one chapter and opens a chosen playlist's videos.
 * onCreate reads the chapter JSON and a display name from the intent, sets up the toolbar, list
 * and progress dialog, then calls loadPlaylists. That method takes the playlist id list out of the
 * chapter JSON, requests those playlists from the YouTube Data API playlists endpoint through
 * ServiceProvider, and fills the shared playlists list, which the inner adapter reads for every
 * row. The request handle is kept in call so onDestroy can cancel it, and showProgress and
 * hideProgress check that the activity is not finishing before they touch the dialog.
 */
package com.mobile.ncert.Video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;
import com.squareup.picasso.Picasso;

import app.data.BannerAdView;
import app.data.ServiceProvider;

import java.util.ArrayList;

import model.PlaylistItem;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayListActivity extends AppCompatActivity {
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * chapter holds the raw JSON string from the "chapter" extra; className is the "name" extra,
     * used only for the toolbar title.
     */
    String chapter, className;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Context context;
    ProgressDialog progressDialog;
    /**
     * The request in flight, kept so onDestroy can cancel it; null until loadPlaylists reaches the
     * fetchJson call.
     */
    Call<String> call;
    /**
     * Backing list for PlaylistAdapter; cleared before each request and filled in the order the
     * response lists the items.
     */
    ArrayList<PlaylistItem> playlists = new ArrayList<>();

    /**
     * Shows the dialog, then builds and enqueues the request; results arrive later on the
     * callback. Any exception while reading the chapter JSON or building the call, such as a
     * missing video_playlist_ids key, is caught at the end and only hides the dialog, leaving the
     * list empty.
     */
    public void loadPlaylists() {
        try {
            showProgress();
            JSONObject videoList = new JSONObject(chapter);
            String playlistIds;
            String playIds = videoList.getString("video_playlist_ids");

            // Overly long id lists are cut down before building the request URL
            if (playIds.length() > 1500) {
                // For example, a 1600-character list keeps its first 1400 characters, while any
                // length up to 1500 passes through whole, since the test is greater than 1500.
                playlistIds = playIds.substring(0, 1400);
            } else {
                playlistIds = playIds;
            }
            ServiceProvider.ApiService api = ServiceProvider.getService();
            playlists.clear();
            // The ids go into the id parameter as given, with the key from
            // HomeActivity.getGKeys(); part=snippet,contentDetails supplies the title, channel,
            // thumbnail and itemCount that onResponse reads.
            String playlistURL = "https://www.googleapis.com/youtube/v3/playlists?id=" + playlistIds + "&key=" + HomeActivity.getGKeys() +
                    "&part=snippet,contentDetails";
            // Replaces the message set in onCreate while this request runs.
            progressDialog.setMessage("Please wait...");
            call = api.fetchJson(playlistURL);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.body() != null) {
                        try {
                            // The dialog is hidden before parsing, so it closes even if parsing
                            // throws below.
                            hideProgress();
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONArray lists = jsonObject.getJSONArray("items");
                            if (lists.length() > 0) {

                                // Each item needs id, snippet.title, snippet.channelTitle,
                                // snippet.thumbnails.medium.url and contentDetails.itemCount; a
                                // missing key throws, and the catch below keeps the items added so
                                // far and skips the rest.
                                for (int i = 0; i < lists.length(); i++) {
                                    JSONObject list = lists.getJSONObject(i);
                                    String id = list.getString("id");
                                    String title = list.getJSONObject("snippet").getString("title");
                                    String channel = list.getJSONObject("snippet").getString("channelTitle");
                                    String thumb = list.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                                    int count = list.getJSONObject("contentDetails").getInt("itemCount");
                                    PlaylistItem item = new PlaylistItem(id, thumb, title, channel, count, "");
                                    playlists.add(item);
                                    recyclerList.setAdapter(new PlaylistAdapter());
                                }

                            } else {
                                // An empty items array closes the screen instead of showing an
                                // empty list.
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null body, as Retrofit gives for an error status, only hides the
                        // dialog and leaves the list empty.
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A call cancelled by onDestroy fails with text containing "Canceled", and the
                    // dialog is then left to onDestroy, which dismisses it itself; any other
                    // failure hides the dialog and leaves the list empty.
                    if (!t.toString().contains("Canceled")) {
                        hideProgress();
                    }
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            hideProgress();
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class_select);
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(PlayListActivity.this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        chapter = getIntent().getStringExtra("chapter");
        className = getIntent().getStringExtra("name");
        // Short names are taken as class numbers: "10" becomes "Class 10", while "Science" is used
        // as is.
        if (className.length() <= 2) {
            toolbar.setTitle("Class " + className);
        } else {
            toolbar.setTitle(className);
        }
        loadPlaylists();
        LinearLayout adLayout = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, adLayout);
        bannerAdView.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still in flight is dropped with its dialog, so its reply no longer reaches
        // this closed screen.
        if (call != null) {
            call.cancel();
        }
        progressDialog.dismiss();
    }

    /**
     * Posts to the UI thread so the network callback can call it; the dismiss is skipped once the
     * activity is finishing or when the dialog is not showing.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Counterpart of hideProgress: shows the dialog on the UI thread unless the activity is
     * finishing or it is already showing, so repeated calls do not stack.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Renders each entry of the outer playlists list as a card; it keeps no data of its own, so
     * its row count and contents always follow that list.
     */
    public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
        ColorGenerator palette = ColorGenerator.MATERIAL;

        public class PlaylistViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, nameView, countView;
            ImageView imageView;
            CardView rowItem;

            public PlaylistViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.txt_title);
                nameView = view.findViewById(R.id.txt_name);
                rowItem = view.findViewById(R.id.row_item);
                imageView = view.findViewById(R.id.img);
                countView = view.findViewById(R.id.txt_count);
            }
        }


        @Override
        public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
            final PlaylistItem item = playlists.get(position);

            // Picasso fetches the thumbnail asynchronously into the recycled image view.
            Picasso.get().load(item.getThumbnailUrl()).into(holder.imageView);
            holder.titleView.setText(item.getTitle());
            holder.nameView.setText(item.getChannelTitle());
            // A count of 12 is shown as "12" above "Videos".
            holder.countView.setText(item.getItemCount() + "\nVideos");
            holder.rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the playlist's videos, passing its title and playlist id as the
                    // "title" and "id" extras.
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("title", item.getTitle()).putExtra("id", item.getId()));
                }
            });
        }

        @Override
        public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist, parent, false);
            return new PlaylistViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }
    }
}

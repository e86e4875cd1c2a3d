/*
 * Shows the videos of one playlist in a scrolling list, fetching them 50 at a time from the
 * YouTube Data API playlistItems endpoint. onCreate reads the playlist id from the intent, sets up
 * the list and asks for the first page. A scroll listener asks for the next page once the user
 * nears the end and the last reply carried a page token. Each reply is parsed in loadPage's
 * callback and appended to the videos list that the inner adapter reads; tapping a row opens
 * PlayVideoActivity. The loading, previousTotal and hasNextPage fields are shared by loadPage and
 * the scroll listener, and keep the listener from asking again while a request is pending.
 */
package com.mobile.ncert.Video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.BannerAdView;
import app.data.ContentDatabase;
import app.data.ServiceProvider;

import model.VideoItem;

import com.amulyakhare.textdrawable.util.ColorGenerator;

public class VideoListActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * Most recent request, kept so onDestroy can cancel it.
     */
    Call<String> call;
    VideoListAdapter adapter;
    /**
     * nextPageToken is only read by the scroll listener when hasNextPage is true, and by then a
     * reply has set it.
     */
    String title, playlistId, nextPageToken;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ContentDatabase store;
    ProgressDialog progressDialog;
    ArrayList<VideoItem> videos = new ArrayList<>();
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 3; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Set from each reply: true only when the reply holds a "nextPageToken".
     */
    boolean hasNextPage = false;

    // Loads one page of the playlist; an empty token loads the first page.
    public void loadPage(String pageToken){
        try {
            // showProgress and hideProgress post to the UI thread, so the callbacks below may call
            // them from any thread.
            showProgress();
            ServiceProvider.ApiService service=ServiceProvider.getService();
            // Both forms ask for up to 50 items; only the token decides which page comes back. An
            // empty token gives the first-page form. A null token throws here, and the outer catch
            // hides the dialog.
            String url=(pageToken.equalsIgnoreCase(""))? "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+playlistId+"&key="+ HomeActivity.getGKeys()+"&maxResults=50":
                    "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+playlistId+"&key="+HomeActivity.getGKeys()+"&pageToken="+pageToken+"&maxResults=50";

            // Replaces the message set in onCreate before every load.
            progressDialog.setMessage("Please wait...");
            call=service.fetchJson(url);
            // enqueue returns at once; the list only grows inside the callback.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A reply without a body, for example an error status, only hides the dialog
                    // and adds no items.
                    if(response.body()!=null){
                        try {
                            hideProgress();
                            final JSONObject object = new JSONObject(response.body());
                            final JSONArray items=object.getJSONArray("items");
                            if(object.has("nextPageToken")){
                                hasNextPage = true;
                                nextPageToken = object.getString("nextPageToken");
                            }
                            else{
                                hasNextPage = false;
                                nextPageToken = "";
                            }


                            // An empty items array closes the screen, on a later page as well as
                            // the first.
                            if(items.length()>0){
                                for (int i = 0; i <items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    // A missing key throws and ends the loop at that item; items
                                    // added before it stay in videos.
                                    String resourceId= item.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                                    String title=item.getJSONObject("snippet").getString("title");
                                    String desc=item.getJSONObject("snippet").getString("description");
                                    String publishedAt=item.getJSONObject("snippet").getString("channelTitle");
                                    // Stays empty when the item has no "medium" thumbnail.
                                    String thumbnail="";
                                    if(item.getJSONObject("snippet").getJSONObject("thumbnails").has("medium")){
                                        thumbnail=item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                                    }
                                    VideoItem video = new VideoItem(resourceId, thumbnail, title, publishedAt, 0, desc);

                                    // Items without a thumbnail URL are left out, so a page of 50
                                    // items can add fewer than 50 rows.
                                    if(thumbnail.length()>1){
                                        videos.add(video);
                                    }

                                }
                                // Rows are only refreshed when the whole page parsed without an
                                // exception.
                                adapter.notifyDataSetChanged();
                            }
                            else{
                                finish();
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        hideProgress();
                    }
                    // Whatever the reply held, the request is over, so scrolling may ask again.
                    loading = false;
                    // Sets the new baseline that the scroll listener compares the adapter's item
                    // count against.
                    previousTotal = videos.size();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Cleared so a later scroll can try the same page again.
                    loading = false;

                    // A call cancelled by onDestroy fails with a "Canceled" error; its dialog is
                    // left alone because onDestroy dismisses it.
                    if(!t.toString().contains("Canceled"))
                    {
                        hideProgress();
                    }
                    t.printStackTrace();
                }
            });
        }
        catch (Exception e){
            // Reached when building the request throws, such as on a null page token.
            hideProgress();
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class_select);
        // Must run before the toolbar and list are used; it fills both fields through
        // VideoListActivity_ViewBinding.
        ButterKnife.bind(this);
        // Kept for the adapter's click handler and the isFinishing checks in showProgress and
        // hideProgress.
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u093e ...");
        // The dialog closes on back but not on a touch outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        store = new ContentDatabase(getApplicationContext());

        recyclerList.setHasFixedSize(true);
        // The adapter reads videos directly, so adding to that list and notifying is enough to
        // show new rows.
        adapter=new VideoListAdapter();
        recyclerList.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerList.setLayoutManager(layoutManager);


        title=getIntent().getStringExtra("title");
        // The "id" extra is the playlist id; it must be set before loadPage builds its URL.
        playlistId=getIntent().getStringExtra("id");
        toolbar.setTitle(title);

        videos.clear();
        // loading starts as true, so the scroll listener cannot send a second request before this
        // first reply comes.
        loadPage("");

        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerList.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The pending load counts as finished once the adapter holds more items than at
                // the previous load, or once its reply or failure has come (see loadPage).
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: 50 items, 8 visible and the first visible at 39 give 50 - 8 = 42 <= 39
                // + 3 = 42, so the next page is asked for.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached

                    if(hasNextPage){
                        Log.i("Yaeye!","end called");
                        // Set before the request so the following scroll events of the same fling
                        // do not send it again.
                        loading = true;
                        loadPage(nextPageToken);
                    }


                }
            }
        });

        LinearLayout adLayout=findViewById(R.id.adView);
        BannerAdView bannerAdView=new BannerAdView(context,adLayout);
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
        // Dismissed here so the dialog window does not outlive the activity.
        progressDialog.dismiss();
    }

    /**
     * Binds rows straight from the activity's videos list; it holds no copy of its own.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
        ColorGenerator palette;

        public VideoListAdapter() {
            palette=ColorGenerator.MATERIAL;
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, int position) {
            final VideoItem video = videos.get(position);

            video.prepare();

            // Picasso fetches the image in the background and puts it in the row when it arrives.
            Picasso.get().load(video.getThumbnail()).into(holder.thumbnail);
            holder.title.setText(video.getTitle());

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // PlayVideoActivity receives the video's "title", "desc" and "id" extras.
                    context.startActivity(new Intent(context,PlayVideoActivity.class).putExtra("title",video.getTitle()).putExtra("desc",video.getDescription()).putExtra("id",video.getId()));

                }
            });
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_videolist,parent,false);
            return new VideoViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView thumbnail;
            CardView card;
            public VideoViewHolder(View itemView) {
                super(itemView);
                title=itemView.findViewById(R.id.txt_title);
                thumbnail=itemView.findViewById(R.id.img);
                card=itemView.findViewById(R.id.row_item);
            }
        }
    }
    /**
     * Does nothing while the activity is finishing or when the dialog is not showing.
     */
    public void hideProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!((Activity) context).isFinishing())
                {
                    if(progressDialog!=null) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });
    }
    /**
     * Skipped while the activity is finishing, and when the dialog is already up, so repeated
     * loads show only one dialog.
     */
    public void showProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(!((Activity) context).isFinishing())
                {
                    if(progressDialog!=null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

            }
        });
    }
}

/*
 * Shows the PDFs of one chapter and runs their downloads one after another. onCreate loads the
 * chapter's rows from b_third into the static downloadList, which the adapter draws and the delete
 * listeners also read. The download and retry buttons insert a b_four queue record and either
 * start DownloadServiceList at once or mark the row waiting when getBPendingId returns a non-zero
 * id. The service reports back through local "List_Broadcast" intents; the receiver updates
 * progress, records success or failure in both tables and calls startNextDownload to launch the
 * next queued record. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.mobile.ncert.Book;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mobile.ncert.DownloadServiceList;
import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;
import com.mobile.ncert.ViewPdfActivity;
import com.mobile.ncert.WebPdfActivity;

import java.util.ArrayList;

import model.Download;
import model.DownloadEvent;
import model.Paper;

public class ListActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * Chapter title from the "chapter" extra, shown in the toolbar.
     */
    String chapter = "";
    /**
     * Parent id from the "id" extra, used to select this chapter's rows from b_third; 0 when the
     * extra is missing.
     */
    int chapterId = 0;
    Context context;
    ContentDatabase database;
    FileListAdapter adapter;

    /**
     * Static so DeleteClickListener and ConfirmDeleteListener can index it by row position; each
     * onCreate replaces it, so it holds the rows of the most recently created list.
     */
    static ArrayList<Paper> downloadList = new ArrayList<>();

    @BindView(R.id.adView)
    LinearLayout adView;

    // row states: 0 new, 1 waiting, 2 downloading, 3 done, 99 failed
    int statusNew = 0;
    int statusWaiting = 1;
    int statusDownloading = 2;
    int statusDone = 3;

    /**
     * Receives DownloadEvent parcels from the service. An event's position is used only when it
     * lies inside downloadList and the row there has the event's id, so an event for a download
     * started from another list does not touch an unrelated row.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("List_Broadcast")) {
                DownloadEvent event = intent.getParcelableExtra("download");

                // A failure resets the item in the database even when its row is not shown here:
                // status 0 in b_third and its b_four record deleted. Only the visible row gets
                // status 99, which shows the failed layout with the retry button.
                if (event.isFailed()) {
                    boolean hasPosition = false;
                    if (event.getPosition() < downloadList.size()) {
                        if (downloadList.get(event.getPosition()).getId() == event.getId()) {
                            hasPosition = true;
                        }
                    }
                    markNotDownloaded(event.getId());

                    if (hasPosition) {
                        downloadList.get(event.getPosition()).setStatus(99);
                        adapter.notifyItemChanged(event.getPosition());
                    }
                    // The queue moves on after a failure just as after a success, so one failed
                    // item does not stop the rest.
                    startNextDownload();
                } else {

                    // A finished download is recorded even when its position is past this list.
                    if (event.getPosition() < downloadList.size() || event.getProgress() == 999) {
                        boolean hasPosition = false;
                        if (event.getPosition() < downloadList.size() && downloadList.get(event.getPosition()).getId() == event.getId()) {
                            hasPosition = true;
                        }
                        // progress 999 marks a finished download
                        if (event.getProgress() == 999) {
                            // Writes status 3 and removes the queue record; when no records are
                            // left, this also opens the viewer for this file.
                            markDownloadDone(event.getId());

                            if (hasPosition) {
                                downloadList.get(event.getPosition()).setStatus(statusDone);
                                adapter.notifyItemChanged(event.getPosition());
                            }

                            // Called only after markDownloadDone has removed the finished record,
                            // so the finished item is not picked again.
                            startNextDownload();

                        } else {

                            // Progress events change only the in-memory row and its view; nothing
                            // is written to the database for them.
                            if (hasPosition) {
                                downloadList.get(event.getPosition()).setProgress(event.getProgress());
                                adapter.notifyItemChanged(event.getPosition(), downloadList.get(event.getPosition()));
                            }

                        }
                    }
                }
            }
        }
    };

    /**
     * Starts the next queued download, if any, once the running one has finished or failed.
     */
    private void startNextDownload() {
        // countBFour counts queue records and findBFourDownloading returns the record to start;
        // nothing happens when either finds nothing.
        if (database.countBFour() > 0) {
            Download pendingDownload = database.findBFourDownloading();

            if (pendingDownload != null) {
                boolean hasPending = false;
                // The pending row's position is only used in downloadList when
                // row 0's id equals the record's getFirstId. Otherwise only
                // the database and the service are updated.
                if (downloadList.get(0).getId() == pendingDownload.getFirstId()) {
                    hasPending = true;
                }

                if (hasPending) {
                    // The status is set to 2 in both tables before the service starts, so a later
                    // button tap sees a pending download and queues instead of starting a second
                    // one.
                    updateDownloadStatus(pendingDownload, statusDownloading);
                    downloadList.get(pendingDownload.getPosition()).setStatus(statusDownloading);
                    downloadList.get(pendingDownload.getPosition()).setProgress(0);
                    adapter.notifyItemChanged(pendingDownload.getPosition());
                    // The record's stored position is sent as "pos", so the service's events come
                    // back with that position and the receiver's id check decides whether they
                    // match a row here.
                    startDownloadFromRecord(pendingDownload, downloadList.get(0).getId(), pendingDownload.getPosition());
                } else {
                    updateDownloadStatus(pendingDownload, statusDownloading);
                    // When row 0 does not match, only the database and the service are touched and
                    // the list view is left as it is.
                    startDownloadFromRecord(pendingDownload, downloadList.get(0).getId(), pendingDownload.getPosition());
                }

            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only in-process broadcasts with the action
     * List_Broadcast reach downloadReceiver.
     */
    private void registerDownloadReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("List_Broadcast");
        bManager.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Builds the URL as HomeActivity.getDKeys() + "pdf/3/" + file name and passes the name, the
     * paper id as "current" and the list position as "pos". For example, a tap on row 4 for id 57
     * makes the service's events carry position 4 and id 57, which the receiver matches against
     * downloadList.
     */
    private void startDownload(Paper paper, int firstItem, int position) {
        Intent service = new Intent(this, DownloadServiceList.class);
        service.putExtra("url", HomeActivity.getDKeys() + "pdf/3/" + paper.getFileName());
        service.putExtra("name", paper.getFileName());
        service.putExtra("current", paper.getId());
        service.putExtra("pos", position);
        startService(service);
    }

    /**
     * Sends the same extras as startDownload, but reads them from a b_four queue record instead of
     * a Paper.
     */
    private void startDownloadFromRecord(Download download, int firstItem, int position) {
        Intent service = new Intent(this, DownloadServiceList.class);
        service.putExtra("url", HomeActivity.getDKeys() + "pdf/3/" + download.getFileName());
        service.putExtra("name", download.getFileName());
        service.putExtra("current", download.getId());
        service.putExtra("pos", position);
        startService(service);
    }

    /**
     * Failure bookkeeping: the item goes back to status 0 in b_third and its queue record is
     * deleted, so countBFour no longer counts it.
     */
    public void markNotDownloaded(int id) {
        database.execSql("update b_third set status='0' where id='" + id + "'");

        database.execSql("delete from b_four where id='" + id + "';");
    }

    public void markDownloadDone(int id) {
        database.execSql("update b_third set status='3' where id='" + id + "'");

        database.execSql("delete from b_four where id='" + id + "';");

        // open the file once nothing is left in the queue
        if (database.countBFour() == 0) {
            // Reads the paper again by id, passed as a String, so the viewer opens even when the
            // finished item is not in the current downloadList.
            Paper current = database.findBThirdById("" + id);
            context.startActivity(new Intent(context, ViewPdfActivity.class).putExtra("pdf", current.getFileName()).putExtra("name", current.getTitle()));
        }
    }

    /**
     * Writes the status into b_third and inserts a new b_four row of id, title, file name,
     * position, progress, status and first-row id. Single quotes in the title are doubled, so a
     * title such as It's Fun stays a single SQL string literal.
     */
    public void updateDownloadRecord(Paper paper, int status, int pos, int progress, int first) {
        database.execSql("update b_third set status='" + status + "' where id='" + paper.getId() + "'");

        database.execSql("insert into b_four values ('" + paper.getId() + "','" + paper.getTitle().replaceAll("'", "''") + "','" + paper.getFileName() + "','" + pos + "','" + progress + "','" + status + "','" + first + "');");
    }

    /**
     * Writes the same value to b_third's status and to b_four's dstatus for the record's id,
     * keeping the two tables in step.
     */
    public void updateDownloadStatus(Download download, int status) {
        database.execSql("update b_third set status='" + status + "' where id='" + download.getId() + "'");

        database.execSql("update b_four set dstatus='" + status + "' where id='" + download.getId() + "'");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Fills toolbar, recyclerList and adView through ListActivity_ViewBinding; it must run
        // after setContentView and before those fields are used below.
        ButterKnife.bind(this);

        context = this;

        // The database is opened before anything that reads it: loading the list, the receiver and
        // the row buttons.
        database = new ContentDatabase(context);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The adapter reads downloadList when it binds, so creating it before the list is loaded
        // below is fine.
        adapter = new ListActivity.FileListAdapter();

        chapter = getIntent().getStringExtra("chapter");
        chapterId = getIntent().getIntExtra("id", 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // clear() empties the old list object before the field is pointed at the new one, so
        // anything still holding the old list sees it empty.
        downloadList.clear();

        toolbar.setTitle(chapter);

        // Positions stored in queue records and sent in broadcasts index this list, in the order
        // listBThirdBySid returns it.
        downloadList = database.listBThirdBySid(chapterId);

        recyclerList.setAdapter(adapter);

        // Registered after the database and the adapter exist, since the receiver uses both.
        registerDownloadReceiver();

        new BannerAdView(context, adView).load();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity from receiving further events; records in b_four are left as they
        // are.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    /**
     * Adapter over the static downloadList; each row's buttons update the database, the list entry
     * and the view together.
     */
    class FileListAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // the enclosing activity, reached by the delete dialog listeners
        final ListActivity activity = ListActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType)
        {
            View view
                    = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_item_file,
                            parent, false);
            // Only one layout is used, so every holder is a FileViewHolder and the cast in
            // onBindViewHolder holds.
            return new FileListAdapter.FileViewHolder(view);
        }

        /**
         * Shows exactly one state layout for status 0 (new), 1 (wait), 3 (done) or 99 (failed);
         * status 2 shows either the wait layout or the progress layout. Any other status leaves
         * the visibilities a recycled view had for its previous row.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                final @SuppressLint("RecyclerView") int position)

        {
            final FileListAdapter.FileViewHolder fileViewHolder = (FileListAdapter.FileViewHolder) holder;

            final Paper paper = downloadList.get(position);

            fileViewHolder.titleView.setText(paper.getTitle());

            if (paper.getStatus() == statusNew) {
                fileViewHolder.newLayout.setVisibility(View.VISIBLE);
                fileViewHolder.downloadStartLayout.setVisibility(View.GONE);
                fileViewHolder.doneLayout.setVisibility(View.GONE);
                fileViewHolder.failedLayout.setVisibility(View.GONE);
                fileViewHolder.waitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == statusWaiting) {
                fileViewHolder.newLayout.setVisibility(View.GONE);
                fileViewHolder.downloadStartLayout.setVisibility(View.GONE);
                fileViewHolder.failedLayout.setVisibility(View.GONE);
                fileViewHolder.doneLayout.setVisibility(View.GONE);
                fileViewHolder.waitLayout.setVisibility(View.VISIBLE);
            } else if (paper.getStatus() == statusDownloading) {
                fileViewHolder.newLayout.setVisibility(View.GONE);
                fileViewHolder.failedLayout.setVisibility(View.GONE);
                fileViewHolder.doneLayout.setVisibility(View.GONE);

                // Progress of 4 or less still shows the wait layout with an indeterminate bar. For
                // example, 3 shows "Waiting for download", and 5 shows "Downloading - 5%" with the
                // bar at 5.
                if (paper.getProgress() > 4) {
                    fileViewHolder.waitLayout.setVisibility(View.GONE);
                    fileViewHolder.downloadStartLayout.setVisibility(View.VISIBLE);
                    fileViewHolder.progressIndicator.setIndeterminate(false);
                    fileViewHolder.percentText.setText("Downloading - " + paper.getProgress() + "%");
                    fileViewHolder.progressIndicator.setProgress(paper.getProgress());
                } else {
                    fileViewHolder.waitLayout.setVisibility(View.VISIBLE);
                    fileViewHolder.downloadStartLayout.setVisibility(View.GONE);
                    fileViewHolder.percentText.setText("Waiting for download");
                    fileViewHolder.progressIndicator.setIndeterminate(true);
                }

            } else if (paper.getStatus() == statusDone) {
                fileViewHolder.newLayout.setVisibility(View.GONE);
                fileViewHolder.downloadStartLayout.setVisibility(View.GONE);
                fileViewHolder.doneLayout.setVisibility(View.VISIBLE);
                fileViewHolder.failedLayout.setVisibility(View.GONE);
                fileViewHolder.waitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == 99) {
                fileViewHolder.newLayout.setVisibility(View.GONE);
                fileViewHolder.downloadStartLayout.setVisibility(View.GONE);
                fileViewHolder.doneLayout.setVisibility(View.GONE);
                fileViewHolder.failedLayout.setVisibility(View.VISIBLE);
                fileViewHolder.waitLayout.setVisibility(View.GONE);
            }


            // Opens the online copy in WebPdfActivity, using the same URL the download would
            // fetch.
            fileViewHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, WebPdfActivity.class).putExtra("url", HomeActivity.getDKeys() + "pdf/3/" + paper.getFileName()).putExtra("name", paper.getTitle()));
                }
            });

            // Retry runs the same steps as the download button below. With queue records present
            // and a non-zero getBPendingId, the item is only queued as waiting; otherwise it is
            // recorded as downloading and the service starts at once. Row 0's id is stored as the
            // record's first value, which startNextDownload later compares with row 0.
            fileViewHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (database.countBFour() > 0) {
                        int pendingId = database.getBPendingId();

                        // another download is running: queue this one
                        if (pendingId != 0) {
                            updateDownloadRecord(downloadList.get(position), statusWaiting, position, 0, downloadList.get(0).getId());
                            downloadList.get(position).setStatus(statusWaiting);
                            adapter.notifyItemChanged(position);
                        } else {
                            updateDownloadRecord(downloadList.get(position), statusDownloading, position, 0, downloadList.get(0).getId());
                            downloadList.get(position).setStatus(statusDownloading);
                            downloadList.get(position).setProgress(0);
                            adapter.notifyItemChanged(position, downloadList.get(position));
                            startDownload(downloadList.get(position), downloadList.get(0).getId(), position);
                        }
                    } else {
                        updateDownloadRecord(downloadList.get(position), statusDownloading, position, 0, downloadList.get(0).getId());
                        downloadList.get(position).setStatus(statusDownloading);
                        downloadList.get(position).setProgress(0);
                        adapter.notifyItemChanged(position, downloadList.get(position));
                        startDownload(downloadList.get(position), downloadList.get(0).getId(), position);
                    }

                }
            });

            // position and paper are fixed at bind time; the dialog listeners use them after the
            // user answers.
            fileViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, paper));


            // Opens the downloaded local file by name in ViewPdfActivity.
            fileViewHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ViewPdfActivity.class).putExtra("pdf", paper.getFileName()).putExtra("name", paper.getTitle()));
                }
            });

            // For example, with two records in b_four and a pending id of 57, tapping row 3
            // inserts a waiting record for position 3 and shows the wait layout, leaving it for
            // startNextDownload when the receiver calls it.
            fileViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (database.countBFour() > 0) {
                        int pendingId = database.getBPendingId();

                        // another download is running: queue this one
                        if (pendingId != 0) {
                            updateDownloadRecord(downloadList.get(position), statusWaiting, position, 0, downloadList.get(0).getId());
                            downloadList.get(position).setStatus(statusWaiting);
                            adapter.notifyItemChanged(position);
                        } else {
                            updateDownloadRecord(downloadList.get(position), statusDownloading, position, 0, downloadList.get(0).getId());
                            downloadList.get(position).setStatus(statusDownloading);
                            downloadList.get(position).setProgress(0);
                            adapter.notifyItemChanged(position, downloadList.get(position));
                            startDownload(downloadList.get(position), downloadList.get(0).getId(), position);
                        }
                    } else {
                        updateDownloadRecord(downloadList.get(position), statusDownloading, position, 0, downloadList.get(0).getId());
                        downloadList.get(position).setStatus(statusDownloading);
                        downloadList.get(position).setProgress(0);
                        adapter.notifyItemChanged(position, downloadList.get(position));
                        startDownload(downloadList.get(position), downloadList.get(0).getId(), position);
                    }
                }
            });


        }

        @Override
        public int getItemCount()
        {
            // Counts the static list, so it changes when onCreate replaces downloadList.
            return downloadList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type; onCreateViewHolder ignores viewType.
            return 0;
        }

        /**
         * Looks up every row view once per holder; binding then only sets visibility, text and
         * listeners on them.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, percentText;

            LinearLayout waitLayout, newLayout, doneLayout, failedLayout, viewButton, downloadButton, deleteButton, openButton, retryButton, downloadStartLayout;

            ConstraintLayout rootLayout;

            LinearProgressIndicator progressIndicator;

            public FileViewHolder(View itemView)
            {
                super(itemView);

                rootLayout = itemView.findViewById(R.id.ll);
                titleView = itemView.findViewById(R.id.txt_name);
                percentText = itemView.findViewById(R.id.txt_per);

                viewButton = itemView.findViewById(R.id.ll_view);
                openButton = itemView.findViewById(R.id.ll_open);
                deleteButton = itemView.findViewById(R.id.ll_delete);
                waitLayout = itemView.findViewById(R.id.ll_download_wait);
                newLayout = itemView.findViewById(R.id.ll_download_new);
                doneLayout = itemView.findViewById(R.id.ll_download_done);
                failedLayout = itemView.findViewById(R.id.ll_download_failed);
                retryButton = itemView.findViewById(R.id.ll_download_retry);
                downloadButton = itemView.findViewById(R.id.ll_download);
                downloadStartLayout = itemView.findViewById(R.id.ll_download_start);

                progressIndicator = itemView.findViewById(R.id.seekBar);
                // the progress bar is display-only
                progressIndicator.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch before the indicator can act on it.
                        return true;
                    }
                });

            }
        }
    }
}

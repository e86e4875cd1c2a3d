/*
 * Lists the PDF records that database.listSFourByTid returns for the "id" extra, and lets the user
 * download, open, view online, retry or delete each one. A download or retry tap writes the item's
 * status to s_four and a queue row to s_six, then either starts DownloadServiceSolution at once or
 * leaves the row waiting. The service's local "Solution_Broadcast" intents reach downloadReceiver,
 * which turns them into progress, done or failed states and calls startNextDownload after each
 * finish or failure. The static downloadItems list is shared by the adapter, the receiver and the
 * dialog listeners. Its status codes are the ones written to s_four, except the failed code 99,
 * which is kept only in memory.
 */
package com.mobile.ncert.Solution;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mobile.ncert.DownloadServiceSolution;
import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;
import com.mobile.ncert.ViewPdfActivity;
import com.mobile.ncert.WebPdfActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.Download;
import model.DownloadEvent;
import model.Paper;

public class SolutionListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Context context;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * The toolbar title and the group id whose items are listed. Both come from the launching
     * intent, and the id defaults to 0 when the extra is absent.
     */
    String className = "";
    int classId = 0;

    ContentDatabase database;
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; onCreate
     * replaces it each time. Every lookup by position in the adapter, the receiver and the
     * listeners goes through this list.
     */
    static ArrayList<Paper> downloadItems = new ArrayList<>();

    SolutionListActivity.SolutionListAdapter adapter;
    // download states of a list item; 99 marks a failed download
    int statusNew = 0, statusWaiting = 1, statusDownloading = 2, statusDone = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        context = this;
        database = new ContentDatabase(context);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SolutionListActivity.SolutionListAdapter();

        // "class" and "id" are the extras SolutionSelectBook2Activity sets when it opens this
        // screen for an item of type 3.
        className = getIntent().getStringExtra("class");
        classId = getIntent().getIntExtra("id", 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Empties the list left in the static field by an earlier instance before the fresh list
        // from the database takes its place.
        downloadItems.clear();
        toolbar.setTitle(className);
        downloadItems = database.listSFourByTid(classId);

        recyclerList.setAdapter(adapter);

        // Registered here and unregistered in onDestroy, so service events are handled only while
        // this activity exists.
        registerDownloadReceiver();
        LinearLayout adContainer = findViewById(R.id.adView);
        new BannerAdView(this, adContainer).load();
    }

    /**
     * Handles every event from the download service. An event counts as on screen only when its
     * position lies inside downloadItems and the item there has the event's id, since the static
     * list may have been replaced by another group after the download began. Example: event
     * position 2, id 17. If row 2 holds id 17, that row is updated; if it holds id 40, only the
     * database changes.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Solution_Broadcast")) {
                DownloadEvent downloadEvent = intent.getParcelableExtra("download");
                // On failure the database goes back to status 0 and the s_six row is removed
                // before the next queued download starts, so the failed item leaves the queue.
                if (downloadEvent.isFailed()) {
                    boolean visible = false;
                    if (downloadEvent.getPosition() < downloadItems.size()) {
                        if (downloadItems.get(downloadEvent.getPosition()).getId() == downloadEvent.getId())
                            visible = true;
                        else
                            visible = false;
                    } else {
                        visible = false;
                    }
                    resetDownloadStatus(downloadEvent.getId());
                    if (visible) {
                        // 99 is set only in memory. s_four was just reset to 0, so once the list
                        // is reloaded from the database this row shows as new again.
                        downloadItems.get(downloadEvent.getPosition()).setStatus(99);
                        adapter.notifyItemChanged(downloadEvent.getPosition());
                    }
                    // Called whether or not the failed row is on screen.
                    startNextDownload();
                } else {
                    // Progress events whose position is past the end of the list are dropped; a
                    // completion is recorded all the same.
                    if (downloadEvent.getPosition() < downloadItems.size() || downloadEvent.getProgress() == 999) {
                        boolean visible = false;
                        if (downloadEvent.getPosition() < downloadItems.size() && downloadItems.get(downloadEvent.getPosition()).getId() == downloadEvent.getId())
                            visible = true;
                        else
                            visible = false;
                        // code 999 means the download finished, any other code is the progress in percent
                        if (downloadEvent.getProgress() == 999) {
                            // markDownloadDone writes status 3 and may open the viewer before the
                            // row is redrawn and the next download is started.
                            markDownloadDone(downloadEvent.getId());
                            if (visible) {
                                downloadItems.get(downloadEvent.getPosition()).setStatus(statusDone);
                                adapter.notifyItemChanged(downloadEvent.getPosition());
                            }
                            startNextDownload();
                        } else {
                            // Progress is never written to the database; only the in-memory item
                            // and its row change.
                            if (visible) {
                                downloadItems.get(downloadEvent.getPosition()).setProgress(downloadEvent.getProgress());
                                // The adapter has no payload overload, so the full
                                // onBindViewHolder still runs; the payload only tells the item
                                // animator that the same holder can be updated in place.
                                adapter.notifyItemChanged(downloadEvent.getPosition(), downloadItems.get(downloadEvent.getPosition()));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts the next queued record, if any, once the running download has finished or failed. It
     * counts as part of this list when its getFirstId() equals the id of the first item here;
     * saveDownloadState stores that first id with every queued row. The service is started either
     * way, and only the on-screen row depends on the match.
     */
    private void startNextDownload() {
        // Does nothing when s_six is empty or findSSixDownloading returns null, so the chain of
        // downloads ends there.
        if (database.countSSixRows() > 0) {
            Download nextDownload = database.findSSixDownloading();
            if (nextDownload != null) {
                boolean visible;
                if (downloadItems.get(0).getId() == nextDownload.getFirstId())
                    visible = true;
                else
                    visible = false;
                if (visible) {
                    updateDownloadStatus(nextDownload, statusDownloading);
                    // The record's stored position indexes downloadItems directly, so it must
                    // still fall inside this list.
                    downloadItems.get(nextDownload.getPosition()).setStatus(statusDownloading);
                    downloadItems.get(nextDownload.getPosition()).setProgress(0);
                    adapter.notifyItemChanged(nextDownload.getPosition());
                    startDownloadFromRecord(nextDownload, downloadItems.get(0).getId(), nextDownload.getPosition());
                } else {
                    updateDownloadStatus(nextDownload, statusDownloading);
                    startDownloadFromRecord(nextDownload, downloadItems.get(0).getId(), nextDownload.getPosition());
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent through it within this app with action
     * "Solution_Broadcast" arrive.
     */
    private void registerDownloadReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver,
                new IntentFilter("Solution_Broadcast")
        );
    }

    /**
     * Builds the service request. The url is the prefix from HomeActivity.getDKeys() plus "pdf/1/"
     * plus the file name; the file name, the item id ("current") and the list position ("pos") go
     * as extras. Example: file "ch1.pdf" gives prefix + "pdf/1/ch1.pdf". The receiver later checks
     * events' position and id against downloadItems.
     */
    private void startDownloadService(Paper item, int firstId, int position) {
        Intent intent = new Intent(SolutionListActivity.this, DownloadServiceSolution.class);
        intent.putExtra("url", HomeActivity.getDKeys() + "pdf/1/" + item.getFileName());
        intent.putExtra("name", item.getFileName());
        intent.putExtra("current", item.getId());
        intent.putExtra("pos", position);
        startService(intent);
    }

    /**
     * Same request as startDownloadService, but built from a queued s_six record instead of a list
     * item.
     */
    private void startDownloadFromRecord(Download download, int firstId, int position) {
        Intent intent = new Intent(SolutionListActivity.this, DownloadServiceSolution.class);
        intent.putExtra("url", HomeActivity.getDKeys() + "pdf/1/" + download.getFileName());
        intent.putExtra("name", download.getFileName());
        intent.putExtra("current", download.getId());
        intent.putExtra("pos", position);
        startService(intent);
    }


    /**
     * Undoes a download: the item goes back to status 0 in s_four and its queue row in s_six is
     * deleted.
     */
    public void resetDownloadStatus(int id) {
        database.execSql("update s_four set status='0' where id='" + id + "'");
        database.execSql("delete from s_six where id='" + id + "';");
    }

    /**
     * Marks the item done (status 3) and removes its queue row. If that leaves s_six empty, the
     * item is read back from s_four by id and opened in ViewPdfActivity, so only the last download
     * of a run opens on its own. Example: with three rows queued, the first two completions leave
     * rows behind and open nothing; the third brings the count to 0 and opens its file.
     */
    public void markDownloadDone(int id) {
        database.execSql("update s_four set status='3' where id='" + id + "'");
        database.execSql("delete from s_six where id='" + id + "';");

        if (database.countSSixRows() == 0) {
            Paper item = database.findSFourById(id + "");
            context.startActivity(new Intent(context, ViewPdfActivity.class)
                    .putExtra("pdf", item.getFileName())
                    .putExtra("name", item.getTitle())
            );
        }
    }

    /**
     * Writes the new status to s_four and inserts a queue row into s_six with, in column order,
     * id, title, file name, position, progress, status and firstId.
     */
    public void saveDownloadState(Paper paper, int status, int position, int progress, int firstId) {
        database.execSql("update s_four set status='" + status + "' where id='" + paper.getId() + "'");
        // Single quotes in the title are doubled so the SQL string literal stays well formed, e.g.
        // Author's Note becomes Author''s Note.
        database.execSql("insert into s_six values ('" + paper.getId() + "','" + paper.getTitle().replaceAll("'", "''") + "','" + paper.getFileName() + "','" + position + "','" + progress + "','" + status + "','" + firstId + "');");
    }

    /**
     * Keeps both tables in step: s_four.status and s_six.dstatus get the same code.
     */
    public void updateDownloadStatus(Download download, int status) {
        database.execSql("update s_four set status='" + status + "' where id='" + download.getId() + "'");
        database.execSql("update s_six set dstatus='" + status + "' where id='" + download.getId() + "'");
    }

    /**
     * Binds one row_item_file row per item in downloadItems. For each of the five known status
     * codes, exactly one of the new, waiting, downloading, done or failed layouts is shown.
     */
    class SolutionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public SolutionListAdapter() {
        }

        @Override
        public int getItemCount() {
            return downloadItems.size();
        }

        /**
         * One row layout for every item.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_file, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            FileViewHolder fileHolder = (FileViewHolder) holder;
            Paper item = downloadItems.get(position);
            fileHolder.nameText.setText(item.getTitle());

            // Status codes other than 0 to 3 and 99 change no visibility, so a recycled holder
            // keeps the layouts of the row it showed before.
            if (item.getStatus() == statusNew) {
                fileHolder.newLayout.setVisibility(View.VISIBLE);
                fileHolder.startLayout.setVisibility(View.GONE);
                fileHolder.doneLayout.setVisibility(View.GONE);
                fileHolder.failedLayout.setVisibility(View.GONE);
                fileHolder.waitLayout.setVisibility(View.GONE);
            } else if (item.getStatus() == statusWaiting) {
                fileHolder.newLayout.setVisibility(View.GONE);
                fileHolder.startLayout.setVisibility(View.GONE);
                fileHolder.failedLayout.setVisibility(View.GONE);
                fileHolder.doneLayout.setVisibility(View.GONE);
                fileHolder.waitLayout.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == statusDownloading) {
                fileHolder.newLayout.setVisibility(View.GONE);
                fileHolder.failedLayout.setVisibility(View.GONE);
                fileHolder.doneLayout.setVisibility(View.GONE);
                // Up to 4 percent the row still shows the waiting layout with an indeterminate
                // bar; above that it shows the percentage. Example: progress 3 shows "Waiting for
                // download"; progress 40 shows "Downloading - 40%" with the bar at 40.
                if (item.getProgress() > 4) {
                    fileHolder.waitLayout.setVisibility(View.GONE);
                    fileHolder.startLayout.setVisibility(View.VISIBLE);
                    fileHolder.progressBar.setIndeterminate(false);
                    fileHolder.percentText.setText("Downloading - " + item.getProgress() + "%");
                    fileHolder.progressBar.setProgress(item.getProgress());
                } else {
                    fileHolder.waitLayout.setVisibility(View.VISIBLE);
                    fileHolder.startLayout.setVisibility(View.GONE);
                    fileHolder.percentText.setText("Waiting for download");
                    fileHolder.progressBar.setIndeterminate(true);
                }
            } else if (item.getStatus() == statusDone) {
                fileHolder.newLayout.setVisibility(View.GONE);
                fileHolder.startLayout.setVisibility(View.GONE);
                fileHolder.doneLayout.setVisibility(View.VISIBLE);
                fileHolder.failedLayout.setVisibility(View.GONE);
                fileHolder.waitLayout.setVisibility(View.GONE);
            } else if (item.getStatus() == 99) {
                fileHolder.newLayout.setVisibility(View.GONE);
                fileHolder.startLayout.setVisibility(View.GONE);
                fileHolder.doneLayout.setVisibility(View.GONE);
                fileHolder.failedLayout.setVisibility(View.VISIBLE);
                fileHolder.waitLayout.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind and capture this bind's position and item. This
            // one opens the remote PDF in WebPdfActivity, using the same URL the download uses.
            fileHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebPdfActivity.class)
                            .putExtra("url", HomeActivity.getDKeys() + "pdf/1/" + item.getFileName())
                            .putExtra("name", item.getTitle())
                    );
                }
            });
            // Retry follows the same rules as the download button below.
            fileHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (database.countSSixRows() > 0) {
                        int pendingId = database.getSPendingId();
                        if (pendingId != 0) {
                            saveDownloadState(downloadItems.get(position), statusWaiting, position, 0, downloadItems.get(0).getId());
                            downloadItems.get(position).setStatus(statusWaiting);
                            adapter.notifyItemChanged(position);
                        } else {
                            saveDownloadState(downloadItems.get(position), statusDownloading, position, 0, downloadItems.get(0).getId());
                            downloadItems.get(position).setStatus(statusDownloading);
                            downloadItems.get(position).setProgress(0);
                            adapter.notifyItemChanged(position, downloadItems.get(position));
                            startDownloadService(downloadItems.get(position), downloadItems.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadState(downloadItems.get(position), statusDownloading, position, 0, downloadItems.get(0).getId());
                        downloadItems.get(position).setStatus(statusDownloading);
                        downloadItems.get(position).setProgress(0);
                        adapter.notifyItemChanged(position, downloadItems.get(position));
                        startDownloadService(downloadItems.get(position), downloadItems.get(0).getId(), position);
                    }
                }
            });

            // Delete asks for confirmation first. The listener carries this adapter, the position
            // and the item for the dialog's buttons.
            fileHolder.deleteButton.setOnClickListener(new SolutionListActivity.DeleteButtonListener(this, position, item));
            // Opens the downloaded copy; ViewPdfActivity gets only the file name, not a path.
            fileHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ViewPdfActivity.class)
                            .putExtra("pdf", item.getFileName())
                            .putExtra("name", item.getTitle())
                    );
                }
            });

            // If s_six already has rows and getSPendingId() is non-zero, the item is only recorded
            // as waiting (status 1) and no service is started. Otherwise, with an empty queue or a
            // pending id of 0, it is recorded as downloading with progress 0 and the service
            // starts now. Every queue row stores the first list item's id as firstId, which
            // startNextDownload compares later.
            fileHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (database.countSSixRows() > 0) {
                        int pendingId = database.getSPendingId();
                        if (pendingId != 0) {
                            saveDownloadState(downloadItems.get(position), statusWaiting, position, 0, downloadItems.get(0).getId());
                            downloadItems.get(position).setStatus(statusWaiting);
                            adapter.notifyItemChanged(position);
                        } else {
                            saveDownloadState(downloadItems.get(position), statusDownloading, position, 0, downloadItems.get(0).getId());
                            downloadItems.get(position).setStatus(statusDownloading);
                            downloadItems.get(position).setProgress(0);
                            adapter.notifyItemChanged(position, downloadItems.get(position));
                            startDownloadService(downloadItems.get(position), downloadItems.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadState(downloadItems.get(position), statusDownloading, position, 0, downloadItems.get(0).getId());
                        downloadItems.get(position).setStatus(statusDownloading);
                        downloadItems.get(position).setProgress(0);
                        adapter.notifyItemChanged(position, downloadItems.get(position));
                        startDownloadService(downloadItems.get(position), downloadItems.get(0).getId(), position);
                    }
                }
            });
        }

        /**
         * Looks up each child view once, when the holder is created, so each bind only changes
         * visibility, text and listeners.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout container;
            TextView nameText, percentText;
            LinearLayout viewButton, openButton, deleteButton, waitLayout,
                    newLayout, doneLayout, failedLayout, retryButton, downloadButton, startLayout;
            LinearProgressIndicator progressBar;

            public FileViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll);
                nameText = itemView.findViewById(R.id.txt_name);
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
                startLayout = itemView.findViewById(R.id.ll_download_start);
                progressBar = itemView.findViewById(R.id.seekBar);
                // the progress bar only shows progress and ignores touches
                progressBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Shows a confirmation that back or an outside tap cannot dismiss. Yes runs
     * ConfirmDeleteListener and No only closes the dialog.
     */
    class DeleteButtonListener implements View.OnClickListener {
        final SolutionListActivity.SolutionListAdapter adapter;
        final int position;
        final Paper item;

        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(context)
                    .setMessage("Do you want to delete this PDF ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new ConfirmDeleteListener(this))
                    .setNegativeButton("No", new CancelDeleteListener(this))
                    .show();
        }

        DeleteButtonListener(SolutionListAdapter adapter, int position, Paper item) {
            this.adapter = adapter;
            this.position = position;
            this.item = item;

        }

    }

    class CancelDeleteListener implements DialogInterface.OnClickListener {
        final DeleteButtonListener listener;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        CancelDeleteListener(DeleteButtonListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Sets the row back to status 0 in memory and in s_four, then deletes the local file.
     */
    class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        final DeleteButtonListener listener;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            // The reset does not depend on the file delete succeeding, and s_six is left
            // untouched.
            downloadItems.get(listener.position).setStatus(statusNew);
            listener.adapter.notifyItemChanged(listener.position, downloadItems.get(listener.position));
            database.execSql("update s_four set status='0' where id='" + listener.item.getId() + "'");

            // on API 24+ file URIs would otherwise make the app crash
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Looked up by reflection; any failure is only printed and the delete goes
                    // ahead.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The file is expected directly in the app's files directory under its own name, e.g.
            // ch1.pdf at filesDir/ch1.pdf. A missing file is skipped without error.
            File file = new File(getApplicationContext()
                    .getFilesDir() + "/" + downloadItems.get(listener.position).getFileName());
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("file Deleted");
                } else {
                    System.out.println("file not Deleted");
                }
            }
        }

        ConfirmDeleteListener(DeleteButtonListener listener) {
            this.listener = listener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDownloadReceiver. After this, events from a running download no
        // longer update s_four or s_six through this class.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }
}

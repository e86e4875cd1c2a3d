/*
 * Shows the papers of one chapter, loaded from ContentDatabase by the "id" extra, as rows whose
 * layout reflects a download status, and runs their downloads through DownloadServiceOther.
 * Starting a download writes a row to the o_four queue table and mirrors the status into o_third.
 * The download and retry buttons either start the service at once or only queue the paper. The
 * service's progress arrives at downloadReceiver as "Other_Broadcast" events, which update the
 * row, mark it done or failed in both tables, then call startNextDownload to take the next queued
 * row. The static downloads list is shared by the adapter and the receiver, which is registered in
 * onCreate and removed in onDestroy.
 */
package com.mobile.ncert.Other;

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
import com.mobile.ncert.DownloadServiceOther;
import com.mobile.ncert.HomeActivity;
import com.mobile.ncert.R;
import com.mobile.ncert.ViewPdfActivity;
import com.mobile.ncert.WebPdfActivity;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import model.Download;
import model.DownloadEvent;
import model.Paper;

/**
 * Expects the extra "chapter", shown as the toolbar title, and the extra "id", the key passed to
 * listOThirdBySid, which is 0 when the extra is absent.
 */
public class OtherListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    Context context;

    String chapter = "";
    int chapterId = 0;
    /**
     * These codes are stored as text in o_third.status. resetDownload writes '0' and
     * completeDownload writes '3' literally, so statusNew and statusDone must keep these values.
     * 99 is used directly for a failed download.
     */
    int statusNew = 0;
    /**
     * statusWaiting and statusDownloading are also written as text into o_third.status and
     * o_four.dstatus, and onBindViewHolder compares Paper.getStatus() against all four values plus
     * 99.
     */
    int statusWaiting = 1;
    int statusDownloading = 2;
    int statusDone = 3;
    /**
     * Created in onCreate before the receiver is registered, since the receiver calls
     * notifyItemChanged on it.
     */
    FileAdapter adapter;
    /**
     * Static, so the list loaded by the most recently created instance is the one every adapter
     * and receiver reads; DownloadEvent positions and o_four positions are indices into it.
     */
    static ArrayList<Paper> downloads = new ArrayList<>();
    ContentDatabase db;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Other_Broadcast")) {

                // Each event carries the paper id, its list position, a progress value and a
                // failed flag.
                DownloadEvent downloadEvent = intent.getParcelableExtra("download");

                if (downloadEvent.isFailed()) {

                    // A row is touched only when the position is in range and the paper there has
                    // the event's id, so an event for a paper of another chapter's list changes no
                    // row here, while the database is still updated below.
                    boolean hasPosition = false;
                    if (downloadEvent.getPosition() < downloads.size()) {
                        if (downloads.get(downloadEvent.getPosition()).getId() == downloadEvent.getId()) {
                            hasPosition = true;
                        }
                    }
                    // The in-memory row shows as failed (99), but o_third goes back to '0' and the
                    // o_four row is removed, so once the list is reloaded the paper appears as new
                    // again.
                    resetDownload(downloadEvent.getId());
                    if (hasPosition) {
                        // 99 marks a failed download
                        downloads.get(downloadEvent.getPosition()).setStatus(99);
                        adapter.notifyItemChanged(downloadEvent.getPosition());
                    }
                    // Called after a failure as well as after a success, so one failed download
                    // does not stall the rest of the queue.
                    startNextDownload();
                } else {
                    // Progress events with a position past the end of the list are ignored; a 999
                    // completion is recorded all the same.
                    if (downloadEvent.getPosition() < downloads.size() || downloadEvent.getProgress() == 999) {

                        // The && short-circuits, so get() is reached only for an in-range
                        // position; a 999 event with an out-of-range position leaves hasPosition
                        // false but is still recorded.
                        boolean hasPosition = false;
                        if (downloadEvent.getPosition() < downloads.size() && downloads.get(downloadEvent.getPosition()).getId() == downloadEvent.getId()) {
                            hasPosition = true;
                        }

                        // a progress of 999 signals a finished download; the next queued one is started
                        if (downloadEvent.getProgress() == 999) {
                            // Runs before startNextDownload, so the finished row is already gone
                            // from o_four when the next one is looked up.
                            completeDownload(downloadEvent.getId());
                            if (hasPosition) {
                                downloads.get(downloadEvent.getPosition()).setStatus(statusDone);
                                adapter.notifyItemChanged(downloadEvent.getPosition());
                            }
                            startNextDownload();
                        } else {
                            if (hasPosition) {
                                // No payload-aware onBindViewHolder is defined, so this payload
                                // call still goes through the two-argument onBindViewHolder, which
                                // rebinds the whole row with the new percentage.
                                downloads.get(downloadEvent.getPosition()).setProgress(downloadEvent.getProgress());
                                adapter.notifyItemChanged(downloadEvent.getPosition(), downloads.get(downloadEvent.getPosition()));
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
        // findOFourDownloading picks the queued row to run; when it returns null nothing starts,
        // even though o_four has rows.
        if (db.countOFourRows() > 0) {
            Download nextDownload = db.findOFourDownloading();
            if (nextDownload != null) {
                // getFirstId holds the id of the first paper in the list the download was queued
                // from. Only when it equals the first id of the list shown now is the stored
                // position used to update a visible row. Otherwise only the database and the
                // service are updated.
                if (downloads.get(0).getId() == nextDownload.getFirstId()) {
                    updateDownloadStatus(nextDownload, statusDownloading);
                    downloads.get(nextDownload.getPosition()).setStatus(statusDownloading);
                    downloads.get(nextDownload.getPosition()).setProgress(0);
                    adapter.notifyItemChanged(nextDownload.getPosition());
                    startDownload(nextDownload, downloads.get(0).getId(), nextDownload.getPosition());
                } else {
                    updateDownloadStatus(nextDownload, statusDownloading);
                    startDownload(nextDownload, downloads.get(0).getId(), nextDownload.getPosition());
                }
            }
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent through it within this app's process.
     */
    private void registerDownloadReceiver() {

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Other_Broadcast");
        bManager.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * The URL is HomeActivity.getDKeys() followed by "pdf/2/" and the file name. "current" carries
     * the paper id and "pos" its row index, the same two values the receiver matches against each
     * DownloadEvent.
     */
    private void startPdfDownload(Paper paper, int firstId, int pos) {

        Intent intent = new Intent(OtherListActivity.this, DownloadServiceOther.class);
        intent.putExtra("url", HomeActivity.getDKeys() + "pdf/2/" + paper.getFileName());
        intent.putExtra("name", paper.getFileName());
        intent.putExtra("current", paper.getId());
        intent.putExtra("pos", pos);
        startService(intent);

    }

    /**
     * Builds the same intent as startPdfDownload, but from a queued o_four row instead of a Paper.
     */
    private void startDownload(Download download, int firstId, int pos) {

        Intent intent = new Intent(OtherListActivity.this, DownloadServiceOther.class);
        intent.putExtra("url", HomeActivity.getDKeys() + "pdf/2/" + download.getFileName());
        intent.putExtra("name", download.getFileName());
        intent.putExtra("current", download.getId());
        intent.putExtra("pos", pos);
        startService(intent);

    }

    /**
     * Puts the paper back to status 0 and drops it from the o_four queue; the id is compared as a
     * quoted text value.
     */
    public void resetDownload(int id) {

        db.execSql("update o_third set status='0' where id='" + id + "'");
        db.execSql("delete from o_four where id='" + id + "';");
    }

    /**
     * When this removal empties o_four, the finished paper is opened in ViewPdfActivity. For
     * example, with two papers queued, the first completion leaves one o_four row and opens
     * nothing; the second leaves none and opens the second paper.
     */
    public void completeDownload(int id) {

        db.execSql("update o_third set status='3' where id='" + id + "'");
        db.execSql("delete from o_four where id='" + id + "';");
        if (db.countOFourRows() == 0) {
            Paper paper = db.findOThirdById("" + id);
            context.startActivity(new Intent(context, ViewPdfActivity.class).putExtra("pdf", paper.getFileName()).putExtra("name", paper.getTitle()));
        }
    }

    /**
     * Single quotes are doubled to fit inside SQL string literals, e.g. Ohm's Law becomes Ohm''s
     * Law. The insert depends on o_four's column order: id, title, file name, position, progress,
     * status, first id.
     */
    public void saveDownloadState(Paper paper, int status, int pos, int progress, int firstId) {

        // o_third.status is updated before the o_four row is added. Every caller passes
        // downloads.get(0).getId() as firstId, which startNextDownload later compares to tell
        // which list a queued row came from.
        db.execSql("update o_third set status='" + status + "' where id='" + paper.getId() + "'");
        db.execSql("insert into o_four " +
                "values ('" + paper.getId() + "','" + paper.getTitle().replaceAll("'","''") + "','" + paper.getFileName().replaceAll("'","''") + "','" + pos + "','" + progress + "','" + status + "','" + firstId + "');");
    }

    /**
     * Keeps o_third.status and o_four.dstatus in step for the same paper id.
     */
    public void updateDownloadStatus(Download download, int status) {

        db.execSql("update o_third set status='" + status + "' where id='" + download.getId() + "'");
        db.execSql("update o_four set dstatus='" + status + "' where id='" + download.getId() + "'");
    }

    /**
     * Order matters here. Views must be bound before the toolbar and list are used, db must exist
     * before the list is loaded, and the adapter and db must both be set before the receiver is
     * registered, since its handler uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        context = this;
        db = new ContentDatabase(context);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new FileAdapter();

        chapter = getIntent().getStringExtra("chapter");
        chapterId = getIntent().getIntExtra("id", 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Empties the list left by an earlier instance before the field is pointed at the new
        // query result.
        downloads.clear();
        toolbar.setTitle(chapter);

        // chapterId is 0 when the "id" extra is missing, and the query then runs with 0.
        downloads = db.listOThirdBySid(chapterId);
        recyclerList.setAdapter(adapter);

        registerDownloadReceiver();

        LinearLayout adView = findViewById(R.id.adView);
        new BannerAdView(context, adView).load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the instance no longer handles "Other_Broadcast", so later completions reach
        // neither the tables nor startNextDownload through it.
        LocalBroadcastManager.getInstance(OtherListActivity.this).unregisterReceiver(downloadReceiver);
    }

    /**
     * Binds rows from the activity's static downloads list with one layout and one view type; the
     * click handlers write through the activity's db and start the service.
     */
    class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_file, parent, false);
            return new FileViewHolder(view);
        }

        /**
         * The click listeners below capture this bind-time position, so each acts on the row index
         * it was bound with.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vHolder, @SuppressLint("RecyclerView") final int position) {

            final FileViewHolder holder = (FileViewHolder) vHolder;
            // paper is fixed at bind time and is used by the view, open and delete handlers, while
            // the retry and download handlers look the row up again through
            // downloads.get(position).
            final Paper paper = downloads.get(position);

            holder.nameText.setText(paper.getTitle());
            // One of the five state layouts is made visible. A status other than 0, 1, 2, 3 or 99
            // changes none of them, so a recycled view keeps its previous state.
            if (paper.getStatus() == statusNew) {
                holder.newLayout.setVisibility(View.VISIBLE);
                holder.startLayout.setVisibility(View.GONE);
                holder.doneLayout.setVisibility(View.GONE);
                holder.failedLayout.setVisibility(View.GONE);
                holder.waitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == statusWaiting) {
                holder.newLayout.setVisibility(View.GONE);
                holder.startLayout.setVisibility(View.GONE);
                holder.failedLayout.setVisibility(View.GONE);
                holder.doneLayout.setVisibility(View.GONE);
                holder.waitLayout.setVisibility(View.VISIBLE);
            } else if (paper.getStatus() == statusDownloading) {
                holder.newLayout.setVisibility(View.GONE);
                holder.failedLayout.setVisibility(View.GONE);
                holder.doneLayout.setVisibility(View.GONE);

                // Progress of 4 or less still looks like waiting, with an indeterminate bar.
                // Progress 0 right after a start shows "Waiting for download"; progress 5 shows
                // "Downloading - 5%" with a determinate bar at 5.
                if (paper.getProgress() > 4) {
                    holder.waitLayout.setVisibility(View.GONE);
                    holder.startLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setIndeterminate(false);
                    holder.percentText.setText("Downloading - " + paper.getProgress() + "%");
                    holder.progressBar.setProgress(paper.getProgress());
                } else {
                    holder.waitLayout.setVisibility(View.VISIBLE);
                    holder.startLayout.setVisibility(View.GONE);
                    holder.percentText.setText("Waiting for download");
                    holder.progressBar.setIndeterminate(true);
                }

            } else if (paper.getStatus() == statusDone) {
                holder.newLayout.setVisibility(View.GONE);
                holder.startLayout.setVisibility(View.GONE);
                holder.doneLayout.setVisibility(View.VISIBLE);
                holder.failedLayout.setVisibility(View.GONE);
                holder.waitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == 99) {
                holder.newLayout.setVisibility(View.GONE);
                holder.startLayout.setVisibility(View.GONE);
                holder.doneLayout.setVisibility(View.GONE);
                holder.failedLayout.setVisibility(View.VISIBLE);
                holder.waitLayout.setVisibility(View.GONE);
            }

            // Opens the paper online in WebPdfActivity with the same URL the download service is
            // given.
            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, WebPdfActivity.class)
                            .putExtra("url", HomeActivity.getDKeys() + "pdf/2/" + paper.getFileName()).putExtra("name", paper.getTitle()));
                }
            });

            // If o_four is non-empty and getOPendingId() is not 0, the paper is only queued as
            // status 1 and no service is started. Otherwise it goes straight to status 2 with
            // progress 0 and the service starts now.
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.countOFourRows() > 0) {
                        if (db.getOPendingId() != 0) {
                            // The queued row keeps its own position in o_four, which
                            // startNextDownload later uses to update this row.
                            saveDownloadState(downloads.get(position), statusWaiting, position, 0, downloads.get(0).getId());
                            downloads.get(position).setStatus(statusWaiting);
                            notifyItemChanged(position);
                        } else {
                            saveDownloadState(downloads.get(position), statusDownloading, position, 0, downloads.get(0).getId());
                            downloads.get(position).setStatus(statusDownloading);
                            downloads.get(position).setProgress(0);
                            notifyItemChanged(position, downloads.get(position));
                            startPdfDownload(downloads.get(position), downloads.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadState(downloads.get(position), statusDownloading, position, 0, downloads.get(0).getId());
                        downloads.get(position).setStatus(statusDownloading);
                        downloads.get(position).setProgress(0);
                        notifyItemChanged(position, downloads.get(position));
                        startPdfDownload(downloads.get(position), downloads.get(0).getId(), position);
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // setCancelable(false) keeps the dialog open until Yes or No is pressed.
                    new AlertDialog.Builder(context)
                            .setMessage("Do you want to delete this PDF ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {

                                    // Only o_third and the in-memory row are reset; any o_four row
                                    // for this paper is left as it is.
                                    dialog.dismiss();
                                    downloads.get(position).setStatus(statusNew);
                                    notifyItemChanged(position, downloads.get(position));
                                    db.execSql("update o_third set status='0' where id='" + paper.getId() + "'");

                                    // On API 24 and above, StrictMode's
                                    // disableDeathOnFileUriExposure is looked up and called by
                                    // reflection; any exception is printed and the deletion goes
                                    // on.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        try {
                                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                            m.invoke(null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The file is looked for in the app's internal files directory
                                    // under the paper's file name. A missing file is skipped
                                    // silently, and the delete result is only printed.
                                    File file = new File(getApplicationContext().getFilesDir() + "/" + downloads.get(position).getFileName());
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            System.out.println("file Deleted");
                                        } else {
                                            System.out.println("file not Deleted");
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });

            // Opens the local copy by file name in ViewPdfActivity, the same screen
            // completeDownload opens.
            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, ViewPdfActivity.class).putExtra("pdf", paper.getFileName()).putExtra("name", paper.getTitle()));
                }
            });

            // Follows the same queue-or-start rule as the retry button above.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (db.countOFourRows() > 0) {
                        if (db.getOPendingId() != 0) {
                            saveDownloadState(downloads.get(position), statusWaiting, position, 0, downloads.get(0).getId());
                            downloads.get(position).setStatus(statusWaiting);
                            notifyItemChanged(position);
                        } else {
                            saveDownloadState(downloads.get(position), statusDownloading, position, 0, downloads.get(0).getId());
                            downloads.get(position).setStatus(statusDownloading);
                            downloads.get(position).setProgress(0);
                            notifyItemChanged(position, downloads.get(position));
                            startPdfDownload(downloads.get(position), downloads.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadState(downloads.get(position), statusDownloading, position, 0, downloads.get(0).getId());
                        downloads.get(position).setStatus(statusDownloading);
                        downloads.get(position).setProgress(0);
                        notifyItemChanged(position, downloads.get(position));
                        startPdfDownload(downloads.get(position), downloads.get(0).getId(), position);
                    }
                }
            });
        }

        /**
         * Every row uses the single row_item_file layout.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return downloads.size();
        }

        /**
         * Holds the row's views; onBindViewHolder decides which of the state layouts shows.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {

            TextView nameText, percentText;
            LinearLayout waitLayout, newLayout, doneLayout, failedLayout, retryButton, downloadButton, startLayout;
            LinearLayout viewButton, openButton, deleteButton;
            ConstraintLayout root;
            LinearProgressIndicator progressBar;

            public FileViewHolder(View itemView) {

                super(itemView);
                root = itemView.findViewById(R.id.ll);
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
                // Returning true consumes every touch on the bar, so the bar only displays
                // progress and touches on it go no further.
                progressBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }
}

/*
 * Lists the CBSE board or sample papers for one class and subject and lets the user view a paper
 * online, download it, open the saved copy or delete it. Each row's download state is kept in step
 * with a local database and a background download service. onCreate reads the filter extras, loads
 * the matching rows into the shared recentPapers list and registers a local broadcast receiver. A
 * row tap writes a status and a p_four queue row, then either starts the service or leaves the
 * paper waiting. The service reports back by broadcast, and the receiver updates progress, marks
 * completion or failure, and hands the next queued paper to the service. Status codes 0 to 3 are
 * written to the database and to Paper objects, while 99 marks a failed row only in memory.
 */
package com.mobile.ncert.CBSE;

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
import com.mobile.ncert.DownloadServiceCBSE;
import com.mobile.ncert.R;
import com.mobile.ncert.ViewPdfActivity;
import com.mobile.ncert.WebPdfActivity;

import app.data.BannerAdView;
import app.data.ContentDatabase;
import model.Download;
import model.DownloadEvent;
import model.Paper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CBSEPaperListActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it. onCreate clears it and then replaces
     * it with the freshly queried list, and all positions in download events and queue rows index
     * into whatever list is current.
     */
    static ArrayList<Paper> recentPapers = new ArrayList<>();
    /**
     * Set to this activity in onCreate and used by the row click handlers to start other
     * activities.
     */
    Context context;
    /**
     * Created in onCreate, so it is null until then; the receiver and every row handler depend on
     * it.
     */
    ContentDatabase database;
    /**
     * Filter values read from the launching intent in onCreate; year is only read when type is
     * Board.
     */
    String type = "";
    String className = "";
    String subject = "";
    String year = "";
    /**
     * Download states shared by Paper.status, the p_data status column and the p_four dstatus
     * column; the failed state 99 is set only on the in-memory Paper.
     */
    int statusNew = 0;
    int statusWaiting = 1;
    int statusDownloading = 2;
    int statusDone = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    /**
     * Created in onCreate before the receiver is registered, because the receiver calls
     * notifyItemChanged on it.
     */
    PaperAdapter paperAdapter;

    /**
     * Handles progress reports from DownloadServiceCBSE; each event carries a paper id, a list
     * position, a progress value and a failed flag. A position is used for the visible rows only
     * when it is inside the current list and the paper there has the same id. Database changes and
     * queue promotion happen either way, so a download started from another list is still finished
     * correctly.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in registerDownloadReceiver is handled.
            if (intent.getAction().equals("CBSE_Broadcast")) {
                DownloadEvent downloadEvent = intent.getParcelableExtra("download");
                // The row check runs before resetDownloadStatus, so the row can show as failed
                // while the database goes back to status 0, which lets Retry or Download start it
                // again.
                if (downloadEvent.isFailed()) {
                    boolean hasPosition = false;
                    if (downloadEvent.getPosition() < recentPapers.size()) {
                        if (recentPapers.get(downloadEvent.getPosition()).getId() == downloadEvent.getId()) {
                            hasPosition = true;
                        }
                    }
                    resetDownloadStatus(downloadEvent.getId());
                    if (hasPosition) {
                        // 99 is the status onBindViewHolder shows with the failed panel; it is not
                        // written to the database.
                        recentPapers.get(downloadEvent.getPosition()).setStatus(99);
                        paperAdapter.notifyItemChanged(downloadEvent.getPosition());
                    }
                    // A failure frees the queue just like a finish, so the next waiting paper is
                    // started.
                    startNextDownload();
                } else {
                    // Progress runs only when the event's position is inside the current list;
                    // completion and queue promotion run for any position.
                    if (downloadEvent.getPosition() < recentPapers.size() || downloadEvent.getProgress() == 999) {
                        boolean hasPosition = false;
                        if (downloadEvent.getPosition() < recentPapers.size() && recentPapers.get(downloadEvent.getPosition()).getId() == downloadEvent.getId()) {
                            hasPosition = true;
                        }
                        // Progress 999 marks a finished download
                        if (downloadEvent.getProgress() == 999) {
                            // completeDownload deletes the finished row from p_four before
                            // startNextDownload counts and queries that table.
                            completeDownload(downloadEvent.getId());
                            if (hasPosition) {
                                // The in-memory row is marked done so the open and delete controls
                                // appear without reloading the list.
                                recentPapers.get(downloadEvent.getPosition()).setStatus(statusDone);
                                paperAdapter.notifyItemChanged(downloadEvent.getPosition());
                            }
                            startNextDownload();
                        } else if (hasPosition) {
                            // The Paper itself is passed as the payload, but since the adapter has
                            // no payload-aware bind, RecyclerView falls back to a full
                            // onBindViewHolder for the row.
                            recentPapers.get(downloadEvent.getPosition()).setProgress(downloadEvent.getProgress());
                            paperAdapter.notifyItemChanged(downloadEvent.getPosition(), recentPapers.get(downloadEvent.getPosition()));
                        }
                    }
                }
            }
        }
    };

    /**
     * After a finish or a failure, the next queued row is promoted to waiting and handed to the
     * service, so queued downloads run one after another.
     */
    private void startNextDownload() {
        // Nothing is started when the p_four queue is empty.
        if (database.countPFourRows() > 0) {
            // A null result from findPFourDownloading means nothing is started.
            Download download = database.findPFourDownloading();
            if (download != null) {
                // Each queue row stores the id of the first paper of the list it was queued from.
                // When that matches this list's first paper, the stored position belongs to this
                // list, so the visible row is switched to downloading with progress 0. Otherwise
                // only the database and the service are updated, leaving this list's rows
                // untouched.
                if (recentPapers.get(0).getId() == download.getFirstId()) {
                    updateDownloadStatus(download, statusDownloading);
                    recentPapers.get(download.getPosition()).setStatus(statusDownloading);
                    recentPapers.get(download.getPosition()).setProgress(0);
                    paperAdapter.notifyItemChanged(download.getPosition());
                    // The service gets the queued download's own path, id and stored position, not
                    // those of the paper at position 0.
                    startDownloadItem(download, recentPapers.get(0).getId(), download.getPosition());
                } else {
                    updateDownloadStatus(download, statusDownloading);
                    startDownloadItem(download, recentPapers.get(0).getId(), download.getPosition());
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app through the same manager
     * arrive; onDestroy unregisters the same receiver object.
     */
    private void registerDownloadReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CBSE_Broadcast");
        bManager.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * The download URL is a fixed host plus the paper path. The file name is the last path
     * segment, so a path like /a/b/x.pdf gives x.pdf. The paper id and list position go along so
     * events can be matched back to a row.
     */
    private void startDownload(Paper paper, int firstId, int position) {
        Intent intent = new Intent(this, DownloadServiceCBSE.class);
        intent.putExtra("url", "https://files.allncert.in" + paper.getPath());
        String[] segments = paper.getPath().split("/");
        String fileName = segments[segments.length - 1];
        intent.putExtra("name", fileName);
        intent.putExtra("current", paper.getId());
        intent.putExtra("pos", position);
        startService(intent);
    }

    /**
     * Builds the same intent as startDownload, but from a queued Download record, whose path, id
     * and stored position come from p_four.
     */
    private void startDownloadItem(Download download, int firstId, int position) {
        Intent intent = new Intent(this, DownloadServiceCBSE.class);
        intent.putExtra("url", "https://files.allncert.in" + download.getPath());
        String[] segments = download.getPath().split("/");
        String fileName = segments[segments.length - 1];
        intent.putExtra("name", fileName);
        intent.putExtra("current", download.getId());
        intent.putExtra("pos", position);
        startService(intent);
    }

    /**
     * Returns the paper to status 0 in p_data and removes it from the p_four queue.
     */
    public void resetDownloadStatus(int id) {
        database.execSql("update p_data set status='0' where id='" + id + "'");
        database.execSql("delete from p_four where id='" + id + "';");
    }

    /**
     * Marks the paper done and removes its queue row. When that leaves the queue empty, the PDF is
     * opened in ViewPdfActivity, so only the last download of a batch opens by itself.
     */
    public void completeDownload(int id) {
        database.execSql("update p_data set status='3' where id='" + id + "'");
        database.execSql("delete from p_four where id='" + id + "';");
        if (database.countPFourRows() == 0) {
            // The paper is read from p_data by id rather than from the list, because the finished
            // download may have been queued from another list.
            Paper paper = database.findPDataById("" + id);
            String[] segments = paper.getPath().split("/");
            String fileName = segments[segments.length - 1];
            context.startActivity(new Intent(context, ViewPdfActivity.class)
                    .putExtra("pdf", fileName)
                    .putExtra("name", paper.getTitle()));
        }
    }

    /**
     * Sets the paper's status in p_data and appends a p_four row with id, title, path, position,
     * progress, status and the id of the list's first paper. Single quotes in title and path are
     * doubled so they stay inside the SQL literals; for example, Let's becomes Let''s.
     */
    public void saveDownloadRecord(Paper paper, int status, int position, int progress, int firstId) {
        database.execSql("update p_data set status='" + status + "' where id='" + paper.getId() + "'");
        database.execSql("insert into p_four values ('" + paper.getId() + "','" + paper.getTitle().replaceAll("'", "''") + "','" + paper.getPath().replaceAll("'", "''") + "','" + position + "','" + progress + "','" + status + "','" + firstId + "');");
    }

    /**
     * Moves a queued download to a new status in both p_data and the p_four dstatus column.
     */
    public void updateDownloadStatus(Download download, int status) {
        database.execSql("update p_data set status='" + status + "' where id='" + download.getId() + "'");
        database.execSql("update p_four set dstatus='" + status + "' where id='" + download.getId() + "'");
    }

    /**
     * Binds views, opens the database and loads the papers matching the intent extras. It
     * registers the receiver last, after paperAdapter exists, because the receiver uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        context = this;
        database = new ContentDatabase(context);
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        paperAdapter = new PaperAdapter();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The shared list is cleared first and then replaced below with the query result, so no
        // rows from an earlier screen remain.
        recentPapers.clear();
        type = getIntent().getStringExtra("type");
        className = getIntent().getStringExtra("cls");
        subject = getIntent().getStringExtra("sub");
        // Board papers are also filtered by year, and the year is shown in the title; any other
        // type uses the sample-paper query and title. type must be non-null, since
        // equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("Board")) {
            year = getIntent().getStringExtra("year");
            toolbar.setTitle(year + " " + subject + " Papers");
            recentPapers = database.listPDataByTypeClassSubjectYear(type, className, subject, year);
        } else {
            toolbar.setTitle(subject.trim() + " Sample Papers");
            recentPapers = database.listPDataByTypeClassSubject(type, className, subject);
        }

        LinearLayout bannerAd = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, bannerAd);
        bannerAdView.load();
        recyclerList.setAdapter(paperAdapter);
        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    /**
     * Adapter over the shared recentPapers list with a single row type.
     */
    class PaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return recentPapers.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_file, parent, false);
            return new PaperViewHolder(view);
        }

        /**
         * Shows one status panel per row: new, waiting, downloading, done or failed. Any other
         * status leaves the panels as the recycled view had them. The click handlers capture
         * position, so they act on the index the row had when it was bound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PaperViewHolder paperHolder = (PaperViewHolder) holder;
            Paper paper = recentPapers.get(position);
            paperHolder.nameText.setText(paper.getTitle());
            if (paper.getStatus() == statusNew) {
                paperHolder.downloadNewLayout.setVisibility(View.VISIBLE);
                paperHolder.downloadStartLayout.setVisibility(View.GONE);
                paperHolder.downloadDoneLayout.setVisibility(View.GONE);
                paperHolder.downloadFailedLayout.setVisibility(View.GONE);
                paperHolder.downloadWaitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == statusWaiting) {
                paperHolder.downloadNewLayout.setVisibility(View.GONE);
                paperHolder.downloadStartLayout.setVisibility(View.GONE);
                paperHolder.downloadFailedLayout.setVisibility(View.GONE);
                paperHolder.downloadDoneLayout.setVisibility(View.GONE);
                paperHolder.downloadWaitLayout.setVisibility(View.VISIBLE);
            } else if (paper.getStatus() == statusDownloading) {
                paperHolder.downloadNewLayout.setVisibility(View.GONE);
                paperHolder.downloadFailedLayout.setVisibility(View.GONE);
                paperHolder.downloadDoneLayout.setVisibility(View.GONE);
                // Progress of 4 or less shows the waiting panel with an indeterminate bar. For
                // example, progress 0, set when a download starts, reads "Waiting for download",
                // while 37 shows "Downloading - 37%".
                if (paper.getProgress() > 4) {
                    paperHolder.downloadWaitLayout.setVisibility(View.GONE);
                    paperHolder.downloadStartLayout.setVisibility(View.VISIBLE);
                    paperHolder.progressBar.setIndeterminate(false);
                    paperHolder.percentText.setText("Downloading - " + paper.getProgress() + "%");
                    paperHolder.progressBar.setProgress(paper.getProgress());
                } else {
                    paperHolder.downloadWaitLayout.setVisibility(View.VISIBLE);
                    paperHolder.downloadStartLayout.setVisibility(View.GONE);
                    paperHolder.percentText.setText("Waiting for download");
                    paperHolder.progressBar.setIndeterminate(true);
                }
            } else if (paper.getStatus() == statusDone) {
                paperHolder.downloadNewLayout.setVisibility(View.GONE);
                paperHolder.downloadStartLayout.setVisibility(View.GONE);
                paperHolder.downloadDoneLayout.setVisibility(View.VISIBLE);
                paperHolder.downloadFailedLayout.setVisibility(View.GONE);
                paperHolder.downloadWaitLayout.setVisibility(View.GONE);
            } else if (paper.getStatus() == 99) {
                paperHolder.downloadNewLayout.setVisibility(View.GONE);
                paperHolder.downloadStartLayout.setVisibility(View.GONE);
                paperHolder.downloadDoneLayout.setVisibility(View.GONE);
                paperHolder.downloadFailedLayout.setVisibility(View.VISIBLE);
                paperHolder.downloadWaitLayout.setVisibility(View.GONE);
            }

            // Opens the paper's remote URL and title in WebPdfActivity; nothing is downloaded or
            // recorded.
            paperHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebPdfActivity.class)
                            .putExtra("url", "https://files.allncert.in" + paper.getPath())
                            .putExtra("name", paper.getTitle()));
                }
            });

            // Retry uses the same queue-or-start rules as the download button below.
            paperHolder.downloadRetryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the queue has rows and getPPendingId returns a non-zero id, the paper is
                    // only queued as waiting; otherwise it is saved as downloading and handed to
                    // the service at once.
                    if (database.countPFourRows() > 0) {
                        int pendingId = database.getPPendingId();
                        if (pendingId != 0) {
                            saveDownloadRecord(recentPapers.get(position), statusWaiting, position, 0, recentPapers.get(0).getId());
                            recentPapers.get(position).setStatus(statusWaiting);
                            PaperAdapter.this.notifyItemChanged(position);
                        } else {
                            saveDownloadRecord(recentPapers.get(position), statusDownloading, position, 0, recentPapers.get(0).getId());
                            recentPapers.get(position).setStatus(statusDownloading);
                            recentPapers.get(position).setProgress(0);
                            PaperAdapter.this.notifyItemChanged(position, recentPapers.get(position));
                            startDownload(recentPapers.get(position), recentPapers.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadRecord(recentPapers.get(position), statusDownloading, position, 0, recentPapers.get(0).getId());
                        recentPapers.get(position).setStatus(statusDownloading);
                        recentPapers.get(position).setProgress(0);
                        PaperAdapter.this.notifyItemChanged(position, recentPapers.get(position));
                        startDownload(recentPapers.get(position), recentPapers.get(0).getId(), position);
                    }

                }
            });

            // After a Yes confirmation, the row and the p_data status are reset to new and the
            // local file is removed. Cancelling the dialog is disabled, so only Yes or No closes
            // it.
            paperHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setMessage("Do you want to delete this PDF ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    recentPapers.get(position).setStatus(statusNew);
                                    PaperAdapter.this.notifyItemChanged(position, recentPapers.get(position));
                                    database.execSql("update p_data set status='" + statusNew + "' where id='" + paper.getId() + "'");
                                    // On API 24 and later, disableDeathOnFileUriExposure is looked
                                    // up and called through reflection; any exception is only
                                    // printed.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        try {
                                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                            m.invoke(null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String[] segments = recentPapers.get(position).getPath().split("/");
                                    String fileName = segments[segments.length - 1];
                                    // The local copy is looked for under the app's files
                                    // directory, by the same last-segment name that the open
                                    // button passes to ViewPdfActivity.
                                    File file = new File(getApplicationContext().getFilesDir() + "/" + fileName);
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
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });

            // Passes the file name taken from the last path segment, together with the title, to
            // ViewPdfActivity.
            paperHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] segments = paper.getPath().split("/");
                    String fileName = segments[segments.length - 1];
                    context.startActivity(new Intent(context, ViewPdfActivity.class)
                            .putExtra("pdf", fileName)
                            .putExtra("name", paper.getTitle()));
                }
            });

            // With an empty queue, or when getPPendingId returns 0, the paper is recorded as
            // downloading with progress 0 and started now. Otherwise it is recorded as waiting,
            // and startNextDownload picks it up after the current download finishes or fails. The
            // first paper's id stored with the row later tells whether the stored position belongs
            // to the list on screen.
            paperHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (database.countPFourRows() > 0) {
                        int pendingId = database.getPPendingId();
                        if (pendingId != 0) {
                            saveDownloadRecord(recentPapers.get(position), statusWaiting, position, 0, recentPapers.get(0).getId());
                            recentPapers.get(position).setStatus(statusWaiting);
                            PaperAdapter.this.notifyItemChanged(position);
                        } else {
                            saveDownloadRecord(recentPapers.get(position), statusDownloading, position, 0, recentPapers.get(0).getId());
                            recentPapers.get(position).setStatus(statusDownloading);
                            recentPapers.get(position).setProgress(0);
                            PaperAdapter.this.notifyItemChanged(position, recentPapers.get(position));
                            startDownload(recentPapers.get(position), recentPapers.get(0).getId(), position);
                        }
                    } else {
                        saveDownloadRecord(recentPapers.get(position), statusDownloading, position, 0, recentPapers.get(0).getId());
                        recentPapers.get(position).setStatus(statusDownloading);
                        recentPapers.get(position).setProgress(0);
                        PaperAdapter.this.notifyItemChanged(position, recentPapers.get(position));
                        startDownload(recentPapers.get(position), recentPapers.get(0).getId(), position);
                    }
                }
            });

        }

        /**
         * Looks up all of a row_item_file row's views once, when the holder is created.
         */
        public class PaperViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout rootLayout;
            TextView nameText;
            TextView percentText;
            LinearLayout viewButton;
            LinearLayout openButton;
            LinearLayout deleteButton;
            LinearLayout downloadLayout;
            LinearLayout downloadWaitLayout;
            LinearLayout downloadNewLayout;
            LinearLayout downloadDoneLayout;
            LinearLayout downloadFailedLayout;
            LinearLayout downloadRetryLayout;
            LinearLayout downloadStartLayout;
            LinearProgressIndicator progressBar;

            public PaperViewHolder(View view) {
                super(view);
                rootLayout = view.findViewById(R.id.ll);
                nameText = view.findViewById(R.id.txt_name);
                percentText = view.findViewById(R.id.txt_per);
                viewButton = view.findViewById(R.id.ll_view);
                openButton = view.findViewById(R.id.ll_open);
                deleteButton = view.findViewById(R.id.ll_delete);
                downloadWaitLayout = view.findViewById(R.id.ll_download_wait);
                downloadNewLayout = view.findViewById(R.id.ll_download_new);
                downloadDoneLayout = view.findViewById(R.id.ll_download_done);
                downloadFailedLayout = view.findViewById(R.id.ll_download_failed);
                downloadRetryLayout = view.findViewById(R.id.ll_download_retry);
                downloadLayout = view.findViewById(R.id.ll_download);
                downloadStartLayout = view.findViewById(R.id.ll_download_start);
                progressBar = view.findViewById(R.id.seekBar);
                // Returning true consumes every touch, so the user cannot drag the bar; only the
                // code sets its progress.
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

/*
 * Downloads one file per request on the IntentService worker thread and reports its state through
 * local broadcasts with the action "CBSE_Broadcast". onHandleIntent passes the url, the file name,
 * current and pos to fetchAndDownload. That method executes the Retrofit call synchronously and
 * gives the body to downloadFile. downloadFile writes the body to the app's files directory,
 * broadcasting at each new 10% step and finally a completion event whose progress is 999. An
 * exception, or a body shorter than 1024 bytes or of unknown length, produces a failed event
 * instead.
 */
package com.mobile.ncert;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.ServiceProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import model.DownloadEvent;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownloadServiceCBSE extends IntentService {
    /**
     * Set at the start of each download; IntentService processes intents one at a time, so
     * requests do not interleave here.
     */
    private int totalKb = 0 ;

    public DownloadServiceCBSE() {
        super("Download Service");
    }

    private void downloadFile(ResponseBody body,String name,int current,int pos) throws Exception {

        int count;
        byte data[] = new byte[1024 * 4];
        long fileSize = body.contentLength();
        // Integer KB, floored: 3000 bytes gives 2. An unknown length of -1, or any size under 1024
        // bytes, yields 0 and goes to sendError.
        totalKb = (int) (fileSize / Math.pow(1024, 1));
        if (totalKb > 0) {
            File outputFile = new File(getApplicationContext().getFilesDir(), name);
            try (InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
                 OutputStream output = new FileOutputStream(outputFile)) {
                long total = 0;
                int downloadedKb = 0, progress = 0, progressStep = 0;
                int lastProgressStep = 0;
                // This single event is mutated in place and re-broadcast at each step; only its
                // total size stays fixed for the whole download.
                DownloadEvent downloadEvent = new DownloadEvent();
                downloadEvent.setTotalFileSize(totalKb);

                while ((count = bis.read(data)) != -1) {
                    total += count;
                    downloadedKb = (int) Math.round((total / Math.pow(1024, 1)));
                    downloadEvent.setCurrentFileSize(downloadedKb);
                    // Example: totalKb 800 and 250 KB read gives progress 31, so progressStep is
                    // 3.
                    progress = (int) ((downloadedKb / (double) totalKb) * 100);
                    downloadEvent.setProgress(progress);
                    downloadEvent.setId(current);
                    downloadEvent.setFailed(false);
                    downloadEvent.setPosition(pos);
                    progressStep = progress / 10;
                    // only broadcast when a new 10% step is reached
                    if (progressStep > lastProgressStep && progressStep < 10) {
                        // The check against 10 keeps progress sent here within 10 to 99. Jumping
                        // from step 2 to 5 in one read broadcasts once, at 5.
                        lastProgressStep = progressStep;
                        broadcastProgress(downloadEvent);
                    }
                    output.write(data, 0, count);
                }
                // Sent after the stream ends. Closing both streams follows in the
                // try-with-resources, and read or write exceptions propagate to fetchAndDownload.
                sendComplete(current,pos);
                output.flush();
            }
        } else {
            sendError(current,pos);
        }
    }

    private void fetchAndDownload(String url, String name ,int current,int pos) {

        Call<ResponseBody> call = ServiceProvider.getService().fetchFile(url);
        try {
            // Runs the request on this worker thread. A null body from an unsuccessful response
            // throws at contentLength and becomes a failed event.
            downloadFile(call.execute().body(),name,current,pos);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(current,pos);
        }
    }

    private void sendComplete(int current,int pos) {
        DownloadEvent downloadEvent = new DownloadEvent();
        // 999 marks completion. The loop never broadcasts progress of 100 or more, so this value
        // cannot collide with a step event.
        downloadEvent.setProgress(999);
        downloadEvent.setId(current);
        downloadEvent.setPosition(pos);
        downloadEvent.setFailed(false);
        broadcastProgress(downloadEvent);
    }
    private void broadcastProgress(DownloadEvent download) {
        Intent intent = new Intent("CBSE_Broadcast");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    private void sendError(int current,int pos){
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.setId(current);
        downloadEvent.setPosition(pos);
        downloadEvent.setFailed(true);
        broadcastProgress(downloadEvent);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // Absent "current" and "pos" extras arrive as 0.
        fetchAndDownload(intent.getStringExtra("url"), intent.getStringExtra("name") ,intent.getIntExtra("current",0),intent.getIntExtra("pos",0));
    }
}

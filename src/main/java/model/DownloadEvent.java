/*
 * The event is a Parcelable value carried inside a broadcast intent. The writer fills it through
 * its setters, and the receiver gets a copy rebuilt from the parcel. The parcel constructor and
 * writeToParcel must handle the fields in the same order, so any field change must be made in
 * both.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a download service reports in its broadcast (extra "download"): the paper id and list
 * position that the download was started with, the progress in percent (999 or, from
 * DownloadService, 100 when done), the sizes in KB, and whether it failed.
 */
public class DownloadEvent implements Parcelable {
    private int id;
    private int position;
    private int progress;
    private int currentFileSize;
    private int totalFileSize;
    private boolean failed;

    /**
     * Used by senders, who then fill it with setters; unset fields stay 0 and false.
     */
    public DownloadEvent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, position, progress, the two sizes, then
     * the flag.
     */
    protected DownloadEvent(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
        // Parcel has no boolean writer here, so the flag travels as a byte and any non-zero byte
        // reads as true.
        failed = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild the event when the receiver reads the parcelable extra.
     */
    public static final Creator<DownloadEvent> CREATOR = new Creator<DownloadEvent>() {
        @Override
        public DownloadEvent createFromParcel(Parcel in) {
            return new DownloadEvent(in);
        }

        @Override
        public DownloadEvent[] newArray(int size) {
            return new DownloadEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing in the event holds a file descriptor, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
        dest.writeByte((byte) (failed ? 1 : 0));
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}

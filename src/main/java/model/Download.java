package model;

/**
 * One row of a download queue (b_four, o_four, s_six or p_four): the paper id, its file name (or,
 * in p_four, its path), the list position it was queued from and the id of that list's first
 * paper.
 */
public class Download {
    private final int id;
    private final String fileName;
    private final String path;
    private final int position;
    private final int firstId;

    public Download(int id, String fileName, String path, int position, int firstId) {
        this.id = id;
        this.fileName = fileName;
        this.path = path;
        this.position = position;
        this.firstId = firstId;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public int getFirstId() {
        return firstId;
    }
}

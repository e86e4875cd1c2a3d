package model;

/**
 * One row of a list screen: a paper of b_third, o_third or s_four, which names its file, or a CBSE
 * paper of p_data, which gives its path on the file server instead. Status and progress are the
 * row's download state.
 */
public class Paper {
    private final int id;
    private final String title;
    private final String fileName;
    private final String path;
    private int status;
    private int progress;

    public Paper(int id, String title, String fileName, String path, int status) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.path = path;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

package model;

/**
 * One video of a playlist, as the playlistItems reply gives it.
 */
public class VideoItem {
    private final String id;
    private final String thumbnail;
    private String title;
    private final String publishedAt;
    private final int position;
    private String description;

    public VideoItem(String id, String thumbnail, String title, String publishedAt, int position, String description) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.title = title;
        this.publishedAt = publishedAt;
        this.position = position;
        this.description = description;
    }

    /**
     * Readies the texts for display: the white space around the title and the description is
     * dropped.
     */
    public void prepare() {
        title = title.trim();
        description = description.trim();
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

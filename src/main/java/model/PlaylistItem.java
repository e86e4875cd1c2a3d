/*
 * Carries one playlist as read from the playlists reply. All six fields are final and set once by
 * the constructor, so an item never changes after it is built, and each getter hands back its
 * value exactly as it was given.
 */
package model;

/**
 * One YouTube playlist of a topic, as the playlists reply gives it.
 */
public class PlaylistItem {
    private final String id;
    private final String thumbnailUrl;
    private final String title;
    private final String channelTitle;
    private final int itemCount;
    private final String description;

    public PlaylistItem(String id, String thumbnailUrl, String title, String channelTitle, int itemCount, String description) {
        this.id = id;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.channelTitle = channelTitle;
        this.itemCount = itemCount;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public int getItemCount() {
        return itemCount;
    }
}

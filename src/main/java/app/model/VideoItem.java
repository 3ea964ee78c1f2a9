/*
 * Mutable record of one video's link, thumbnail, title and date strings, stored unchanged with no
 * checks.
 */
package app.model;

public final class VideoItem {
    public String videoUrl;
    public String thumbnail;
    public String title;
    public String date;

    public VideoItem(String videoUrl, String thumbnail, String title, String date) {
        this.videoUrl = videoUrl;
        this.thumbnail = thumbnail;
        this.title = title;
        this.date = date;
    }
}

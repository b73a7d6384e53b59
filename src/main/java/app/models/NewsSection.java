/*
 * Groups a section title with two news items; the constructor's first argument is not stored.
 */
package app.models;

public class NewsSection {
    public String title;
    public NewsItem first;
    public NewsItem second;

    public NewsSection(String ignored, String title, NewsItem first, NewsItem second) {
        this.title = title;
        this.first = first;
        this.second = second;
    }
}

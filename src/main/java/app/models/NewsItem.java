/*
 * Plain data holder for one news or video item. AppHelper.parseNews fills it from an API answer,
 * and SourceActivity and VideoPlayerActivity rebuild it from a "news_json" intent extra with Gson,
 * which sets the public fields directly.
 */
package app.models;

public class NewsItem {
    public String id;
    public String title;
    public String preview;
    public String body;
    /**
     * parseNews passes 1 here when the answer has no view_counter.
     */
    public int viewCount;
    public String link;
    public String videoId;
    public String actionType;
    public String date;
    public String categoryId;
    public String category;
    public String sourceId;
    public String sourceName;
    public String sourceLogo;
    public String imageUrl;
    /**
     * Width and height are kept as the strings the answer sends, such as "640" and "360", not as
     * numbers.
     */
    public String imageWidth;
    public String imageHeight;
    public String duration;

    /**
     * The category icon, the medium source logo and the small and medium images are dropped;
     * duration is not an argument and is set by whoever reads it.
     */
    public NewsItem(String id, String title, String preview, String body, int viewCount, String link, String videoId, String actionType, String date, String categoryId, String category, String categoryIcon, String sourceId, String sourceName, String sourceLogo, String mediumSourceLogo, String smallImageUrl, String mediumImageUrl, String imageUrl, String imageWidth, String imageHeight) {
        this.id = id;
        this.title = title;
        this.preview = preview;
        this.body = body;
        this.viewCount = viewCount;
        this.link = link;
        this.videoId = videoId;
        this.actionType = actionType;
        this.date = date;
        this.categoryId = categoryId;
        this.category = category;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.sourceLogo = sourceLogo;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}

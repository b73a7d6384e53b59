package app.models;

/**
 * Plain holder of one article's text fields, stored exactly as passed.
 */
public class Article {
    public String id;
    public String title;
    public String summary;
    public String imageUrl;
    public String date;
    public String link;
    public String author;

    public Article(String id, String title, String summary, String imageUrl, String date, String link, String author) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.date = date;
        this.link = link;
        this.author = author;
    }
}

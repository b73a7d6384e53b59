/*
 * Holds seven text fields of one article entry, each public and assigned unchanged by the
 * constructor; no value is checked, so any field may be null.
 */
package app.models;

public class Article {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String url;
    public String packageName;
    public String buttonText;

    public Article(String title, String description, String iconUrl, String imageUrl, String url, String packageName, String buttonText) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.url = url;
        this.packageName = packageName;
        this.buttonText = buttonText;
    }
}

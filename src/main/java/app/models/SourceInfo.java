/*
 * Holds the descriptive fields of one news source, filled by the eleven-argument constructor, with
 * getters for the image address and description.
 */
package app.models;

public class SourceInfo {
    public String id;
    public String name;
    public String description;
    public String logoUrl;
    public String website;
    public String imageUrl;
    public String largeImageUrl;

    /**
     * The small logo, the small image and the image size are dropped.
     */
    public SourceInfo(String id, String name, String description, String smallLogoUrl, String logoUrl, String website, String smallImageUrl, String imageUrl, String largeImageUrl, String imageWidth, String imageHeight) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.logoUrl = logoUrl;
        this.website = website;
        this.imageUrl = imageUrl;
        this.largeImageUrl = largeImageUrl;
    }

    /**
     * Returns imageUrl; the larger variant is kept only in the public largeImageUrl field.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDescription() {
        return this.description;
    }
}

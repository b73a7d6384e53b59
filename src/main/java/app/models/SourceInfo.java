package app.models;

public class SourceInfo {
    public String id;
    public String name;
    public String description;
    public String language;
    public String website;
    public String imageUrl;
    public String country;

    /**
     * Of eleven arguments, the fourth, seventh, tenth and eleventh are dropped; note that language
     * is the fifth and website the sixth.
     */
    public SourceInfo(String id, String name, String description, String fourth, String language, String website, String seventh, String imageUrl, String country, String tenth, String eleventh) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.language = language;
        this.website = website;
        this.imageUrl = imageUrl;
        this.country = country;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDescription() {
        return this.description;
    }
}

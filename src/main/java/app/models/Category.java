/*
 * Holds a category's id and title; the constructor takes nine strings but stores only the first
 * two.
 */
package app.models;

public class Category {
    public String id;
    public String title;

    public Category(String id, String title, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}

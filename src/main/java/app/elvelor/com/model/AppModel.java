/*
 * Immutable record of one app in a list: its package name, title, logo string and rating, set once
 * in the constructor.
 */
package app.elvelor.com.model;

public class AppModel {
    private final String packageName;
    private final String title;
    private final String logo;
    private final String rating;

    /**
     * Values are stored as given; null or empty strings pass straight through to the getters.
     */
    public AppModel(String packageName, String title, String logo, String rating) {
        this.packageName = packageName;
        this.title = title;
        this.logo = logo;
        this.rating = rating;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}

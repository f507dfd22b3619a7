/*
 * Immutable pair of a category's shown name and its slug, both fixed at construction and only read
 * back.
 */
package app.elvelor.com.model;

public class CategoriesModel {
    private final String name;
    private final String slug;

    public CategoriesModel(String name, String slug) {
        this.name = name;
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}

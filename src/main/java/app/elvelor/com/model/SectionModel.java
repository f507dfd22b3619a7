package app.elvelor.com.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled home section. Its items are the section's apps, read with the keys the explore screen
 * reads; a null array gives no items.
 */
public class SectionModel {
    private final String label;
    private final String slug;
    private final boolean isCategory;
    private final List<AppModel> items = new ArrayList<>();

    public SectionModel(String label, String slug, boolean isCategory, JSONArray items) {
        this.label = label;
        this.slug = slug;
        this.isCategory = isCategory;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject app = items.optJSONObject(i);
            if (app != null) {
                this.items.add(new AppModel(app.optString("package"), app.optString("name"),
                        app.optString("icon"), app.optString("rating")));
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public List<AppModel> getItems() {
        return items;
    }
}

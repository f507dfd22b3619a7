/*
 * Reads and writes the recent-search list as one JSON array string under a single key in a private
 * preferences file.
 */
package app.elvelor.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent searches kept in shared preferences, newest first and without repeats.
 */
public final class RecentSearchStore {
    private static final String PREFS = "recent_searches";
    private static final String KEY = "items";

    private RecentSearchStore() {
    }

    /**
     * Re-adding an existing term moves it to the front: with [b, a] stored, adding a gives [a, b].
     * apply writes in the background, but a following getRecents already sees the change.
     */
    public static void addRecent(Context context, String text) {
        List<String> recents = getRecents(context);
        recents.remove(text);
        recents.add(0, text);
        prefs(context).edit().putString(KEY, new JSONArray(recents).toString()).apply();
    }

    public static List<String> getRecents(Context context) {
        List<String> recents = new ArrayList<>();
        try {
            // Defaults to an empty array when nothing is stored. Unreadable JSON is logged and
            // leaves the list with the items read before the failure.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                recents.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recents;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Checks the app list reached from a category tile. Opening Tools sets the search field's hint to
 * the category name, shows the toolbar back button and hides the user navigation. The first page
 * lists six tools, and Load more appends the last two and then hides itself. Going back restores
 * the default search hint.
 */
package app.elvelor.com.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;
import app.elvelor.com.activity.ContainerMain;

import java.util.List;

import org.junit.Test;

import storestub.Screen;

public class AppExploreFragmentTest extends AppTestBase {

    /**
     * The Tools apps in the order the screen lists them: the first six form the first page, the
     * last two the second.
     */
    private static final List<String> TOOLS = List.of("Note Keeper", "File Manager", "Flash Light", "QR Scanner",
            "Unit Converter", "Calculator Pro", "Voice Recorder", "Clock Widget");

    @Test
    public void categoryTileOpensItsAppsAndLoadMoreAddsTheNextPage() {
        ContainerMain activity = launchHome();
        activity.findViewById(R.id.categoriesFragment).performClick();
        waitFor(() -> texts(activity).contains("Game Categories"));
        tap(activity, "Tools");

        waitFor(() -> texts(activity).contains("Load more"));
        EditText search = activity.findViewById(R.id.etrSearch);
        assertEquals("Tools", search.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnToolbarBack).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.navigationUser).getVisibility());
        assertEquals(TOOLS.subList(0, 6), appTitles(activity));

        tap(activity, "Load more");
        // Waiting for a count of eight, not for Load more to vanish, ensures the second page is in
        // before the whole list is compared.
        waitFor(() -> appTitles(activity).size() == 8);
        assertEquals(TOOLS, appTitles(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btnLoadMore).getVisibility());

        activity.findViewById(R.id.btnToolbarBack).performClick();
        waitFor(() -> texts(activity).contains("Game Categories"));
        assertEquals("Search apps or games", search.getHint().toString());
    }

    /** The titles on the explore screen, none while another screen shows. */
    static List<String> appTitles(ContainerMain activity) {
        // The result depends on whether btnLoadMore is present, not on whether rvSections is;
        // Screen.texts is only called on the list while that button exists.
        View list = activity.findViewById(R.id.rvSections);
        return activity.findViewById(R.id.btnLoadMore) == null ? List.of() : Screen.texts(list);
    }
}

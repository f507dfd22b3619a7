/*
 * Exercises the search dialog opened from the home search field. With fewer than two letters it
 * lists recent searches; with more it lists suggestions whose names contain the text. Picking a
 * suggestion or pressing the search key closes the dialog and opens the results list, with the
 * query as the field's hint. A picked suggestion is kept as a recent search. The helpers read the
 * dialog's label, its suggestion rows and its SearchView's edit field from the dialog's own view.
 */
package app.elvelor.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;
import app.elvelor.com.activity.ContainerMain;
import app.elvelor.com.utils.RecentSearchStore;

import com.google.android.material.search.SearchView;

import java.util.List;

import org.junit.Test;

import storestub.Screen;

public class SearchDialogFragmentTest extends AppTestBase {

    private static SearchDialogFragment openSearch(ContainerMain activity) {
        activity.findViewById(R.id.etrSearch).performClick();
        // Besides the search_modal tag, the wait needs a non-empty label, so the dialog's view is
        // filled in before the test reads it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_modal") instanceof SearchDialogFragment
                && label((SearchDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("search_modal")) != null);
        return (SearchDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("search_modal");
    }

    private static String label(SearchDialogFragment dialog) {
        TextView label = dialog.getView() == null ? null : dialog.getView().findViewById(R.id.tvSearchLabel);
        // An empty label reads as null, the same as a missing view or label, so callers can wait
        // on either case with one check.
        return label == null || label.getText().length() == 0 ? null : label.getText().toString();
    }

    private static List<String> rows(SearchDialogFragment dialog) {
        return Screen.texts(dialog.getView().findViewById(R.id.rvSuggestions));
    }

    private static EditText field(SearchDialogFragment dialog) {
        return ((SearchView) dialog.getView().findViewById(R.id.search_view)).getEditText();
    }

    @Test
    public void suggestionOpensItsResultsAndIsRememberedAsRecent() {
        ContainerMain activity = launchHome();
        SearchDialogFragment dialog = openSearch(activity);
        assertEquals("Recent Searches", label(dialog));
        assertEquals(List.of(), rows(dialog));

        field(dialog).setText("er");
        waitFor(() -> "Search Suggestions".equals(label(dialog)) && !rows(dialog).isEmpty());
        // Music Player is not among the Tools apps, so the suggestions come from beyond one
        // category; the same six names form the first results page in the last test.
        assertEquals(List.of("Note Keeper", "File Manager", "QR Scanner", "Unit Converter", "Voice Recorder",
                "Music Player"), rows(dialog));

        tap(dialog.getView(), "Voice Recorder");
        // appTitles stays empty until btnLoadMore exists, so this waits for the results screen
        // itself, then for the dialog to be removed.
        waitFor(() -> !AppExploreFragmentTest.appTitles(activity).isEmpty());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_modal") == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("search_modal"));
        assertEquals("Voice Recorder", ((EditText) activity.findViewById(R.id.etrSearch)).getHint().toString());
        // Picking a suggestion searches by that exact name, so the list holds just Voice Recorder.
        assertEquals(List.of("Voice Recorder"), AppExploreFragmentTest.appTitles(activity));

        SearchDialogFragment again = openSearch(activity);
        assertEquals("Recent Searches", label(again));
        // Only the picked name is listed: typing er in the first dialog did not add er to the
        // recents.
        assertEquals(List.of("Voice Recorder"), rows(again));
    }

    @Test
    public void fewerThanTwoLettersShowRecentsInsteadOfSuggestions() {
        ContainerMain activity = launchHome();
        // A recent stored directly gives the recents list one known row, which tells it apart from
        // the suggestions.
        RecentSearchStore.addRecent(activity, "Kart Rally");
        SearchDialogFragment dialog = openSearch(activity);
        field(dialog).setText("er");
        waitFor(() -> "Search Suggestions".equals(label(dialog)));
        // A single letter is under the two-letter minimum, so the dialog goes back to the recents
        // label and rows.
        field(dialog).setText("e");
        waitFor(() -> "Recent Searches".equals(label(dialog)) && rows(dialog).equals(List.of("Kart Rally")));
    }

    @Test
    public void enterOpensResultsAndLoadMoreAppendsTheNextPage() {
        ContainerMain activity = launchHome();
        SearchDialogFragment dialog = openSearch(activity);
        field(dialog).setText("er");
        // Sending IME_ACTION_SEARCH, as the keyboard's search key would, runs the query exactly as
        // typed, er, instead of a chosen suggestion.
        field(dialog).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitFor(() -> texts(activity).contains("Load more"));
        assertEquals("er", ((EditText) activity.findViewById(R.id.etrSearch)).getHint().toString());
        List<String> firstPage = List.of("Note Keeper", "File Manager", "QR Scanner", "Unit Converter",
                "Voice Recorder", "Music Player");
        assertEquals(firstPage, AppExploreFragmentTest.appTitles(activity));

        tap(activity, "Load more");
        waitFor(() -> AppExploreFragmentTest.appTitles(activity).size() > 6);
        List<String> all = AppExploreFragmentTest.appTitles(activity);
        assertEquals(firstPage, all.subList(0, 6));
        // The second page holds the two matches after the first six; with nothing left, Load more
        // hides.
        assertEquals(List.of("Sudoku Master", "Street Racer"), all.subList(6, all.size()));
        assertEquals(View.GONE, activity.findViewById(R.id.btnLoadMore).getVisibility());
    }
}

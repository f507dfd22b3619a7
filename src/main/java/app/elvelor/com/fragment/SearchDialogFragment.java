/*
 * Full-screen dialog with a Material SearchView that offers suggestions while the user types and
 * reports the chosen text through OnSearchSubmitListener. Each keystroke restarts a 300 ms timer
 * on a main-thread handler. When the timer fires, onQueryChanged either lists recent searches for
 * short input, or shows cached suggestions and sends a tagged Volley request whose reply replaces
 * the list and refreshes the cache. Submitting from the keyboard or tapping an entry stores the
 * text as recent, notifies the listener and dismisses the dialog. Hiding the SearchView cancels
 * requests under the shared tag and dismisses as well.
 */
package app.elvelor.com.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elvelor.com.R;
import app.elvelor.com.adapter.SuggestionsAdapter;
import app.elvelor.com.utils.RecentSearchStore;
import app.elvelor.com.utils.RequestHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDialogFragment extends DialogFragment {

    // Callback for results
    public interface OnSearchSubmitListener {
        /**
         * Both callbacks are skipped when no listener has been set, and each is followed by
         * dismissal of the dialog.
         */
        void onQuerySubmitted(String query);        // Enter pressed on IME

        void onSuggestionTapped(String suggestion); // Item tapped
    }

    /**
     * Queries shorter than this after trimming never reach the network; for example " a " trims to
     * length 1 and the recents list is shown instead.
     */
    private static final int MIN_CHARS = 2;
    /**
     * Delay after the last keystroke before onQueryChanged runs. Typing "abc" quickly schedules
     * three runs, but each one removes the one before it, so only "abc" is queried.
     */
    private static final long DEBOUNCE_MS = 300;
    /**
     * Every suggestion request carries this tag so that cancelAll can drop all in-flight requests
     * at once.
     */
    private static final String REQ_TAG = "suggest_tag";

    private SearchView searchView; // Material search view
    private RecyclerView rv;
    private SuggestionsAdapter adapter;
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * The single scheduled onQueryChanged run, kept so the next keystroke can remove it.
     */
    private Runnable pending;
    private OnSearchSubmitListener callback;
    /**
     * Maps a query exactly as typed (untrimmed) to its parsed suggestions. With LruCache's default
     * size of one per entry it holds up to 120 queries and evicts the least recently used.
     */
    private final LruCache<String, List<String>> memoryCache = new LruCache<>(120);
    private TextView tvSearchLabel;


    public static SearchDialogFragment newInstance() {
        return new SearchDialogFragment();
    }

    public void setOnSearchSubmitListener(OnSearchSubmitListener l) {
        this.callback = l;
    }

    private String buildUrl(String q) {
        // Uri.encode percent-escapes spaces and reserved characters, so "photo editor" becomes
        // "photo%20editor" in the query string.
        String encoded = Uri.encode(q);
        return "https://search.example/api/searchApps?query=" + encoded + "&page=1";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.Theme_MyApp_SearchDialog
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Find M3 SearchView & RecyclerView
        searchView = v.findViewById(R.id.search_view);
        rv = v.findViewById(R.id.rvSuggestions);
        tvSearchLabel = v.findViewById(R.id.tvSearchLabel);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tapping either a suggestion or a recent entry records it as recent before notifying the
        // listener and closing.
        adapter = new SuggestionsAdapter(new ArrayList<>(), item -> {
            RecentSearchStore.addRecent(requireContext(), item);
            if (callback != null) callback.onSuggestionTapped(item);
            dismissAllowingStateLoss();
        });
        rv.setAdapter(adapter);

        // Enter submits
        searchView.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Accepts either the IME search action or a raw Enter key event, since some keyboards
        // deliver only the key event.
        searchView.getEditText().setOnEditorActionListener((tv, actionId, event) -> {
            boolean isEnter = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnter) {
                String q = searchView.getText().toString().trim();
                if (!q.isEmpty()) {
                    RecentSearchStore.addRecent(requireContext(), q);
                    if (callback != null) callback.onQuerySubmitted(q);
                    dismissAllowingStateLoss();
                }
                // Returns true even for blank input, so the key is consumed and the dialog stays
                // open without submitting anything.
                return true;
            }
            return false;
        });

        // Live typing + debounce + min chars
        searchView.getEditText().addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int st, int c, int a) {
            }

            public void onTextChanged(CharSequence s, int st, int b, int c) {
                if (pending != null) ui.removeCallbacks(pending);
                // Copied to a String now because the CharSequence can change before the delayed
                // run executes.
                String q = s.toString();
                pending = () -> onQueryChanged(q);
                ui.postDelayed(pending, DEBOUNCE_MS);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Open & focus
        v.post(() -> {
            // Posted so the view is laid out before the SearchView expands, takes focus, raises
            // the keyboard and lists recents.
            searchView.show();
            searchView.getEditText().requestFocus();
            showKeyboard(searchView.getEditText());
            showRecents();
        });
        searchView.addTransitionListener((top, previousState, newState) -> {
            // Reaching HIDDEN means the SearchView has collapsed, so the dialog closes along with
            // it.
            if (newState == SearchView.TransitionState.HIDDEN) {
                // Cancel pending network and dismiss the dialog
                RequestHandler.getInstance(requireContext()).cancelAll(REQ_TAG);
                dismissAllowingStateLoss();
            }
        });

    }

    private void onQueryChanged(String q) {
        // Lifecycle guard
        if (!isAdded()) return;

        // 1) Min-char gate: no network if too short
        if (TextUtils.isEmpty(q) || q.trim().length() < MIN_CHARS) {
            // Cancelling here keeps a slower earlier request from overwriting the recents list
            // with stale suggestions.
            RequestHandler.getInstance(requireContext()).cancelAll(REQ_TAG);
            showRecents();
            return;
        }

        // 2) Immediate cache render
        List<String> cached = memoryCache.get(q);
        // A cache hit is shown at once, but the request below still runs, so both the list and the
        // cache entry are refreshed with the newer reply.
        if (cached != null) {
            tvSearchLabel.setText("Search Suggestions");
            adapter.setSearchType("search");
            adapter.submitList(cached);
        }

        // 3) Cancel any previous network and go online
        RequestHandler.getInstance(requireContext()).cancelAll(REQ_TAG);
        // The URL is built from q untrimmed; only the length check above uses the trimmed form.
        String url = buildUrl(q);

        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    // The lambda captures q, so the cache entry is stored under the query that was
                    // sent rather than under the current text.
                    if (!isAdded()) return; // fragment gone
                    List<String> items = parseSuggestions(response);
                    adapter.submitList(items);
                    memoryCache.put(q, items);
                },
                error -> {
                    // An error leaves the list as it was, showing either cached suggestions or
                    // earlier results.
                    if (!isAdded()) return;
                }
        );

        req.setTag(REQ_TAG);
        // First timeout is 3500 ms with one retry. Volley grows the timeout by the multiplier, so
        // the retry waits 3500 + 3500 × 1.2 = 7700 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(
                3_500, 1, 1.2f
        ));
        RequestHandler.getInstance(requireContext()).addToRequestQueue(req);
    }

    private void showRecents() {
        tvSearchLabel.setText("Recent Searches");
        adapter.setSearchType("history");
        List<String> recents = RecentSearchStore.getRecents(requireContext());
        adapter.submitList(recents);
    }

    private List<String> parseSuggestions(JSONObject json) {
        // Label and adapter mode switch to suggestions while parsing, so any successful network
        // reply moves the view out of history mode.
        tvSearchLabel.setText("Search Suggestions");
        adapter.setSearchType("search");
        List<String> out = new ArrayList<>();
        try {
            if (json.has("apps")) {
                JSONArray arr = json.getJSONArray("apps");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    String name = o.optString("name");
                    // Entries without a name are skipped.
                    if (!TextUtils.isEmpty(name)) out.add(name);
                }
            }
        } catch (JSONException ignored) {
        }
        // Returns the names read before any JSON error, or an empty list when apps is absent.
        return out;
    }

    private void showKeyboard(View v) {
        // Posted so the keyboard request runs after focus has been applied to the field.
        v.post(() -> {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; earlier, getWindow may still
        // return null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Fill the whole screen
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }
}

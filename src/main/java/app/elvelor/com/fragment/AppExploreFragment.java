/*
 * Shows a three-column grid of apps fetched page by page, either for a category or for a search
 * term passed in the fragment arguments. load_app_data builds the request URL from the current
 * page. Its callback parses the apps, merges them into appModels and the adapter, and advances the
 * page, while the load-more button asks for further pages. appModels, page, isLoading and hasMore
 * live on the fragment rather than the view, so a recreated view is refilled from the cached list
 * instead of reloading. Tapping a cell opens the preview screen for that app's package.
 */
package app.elvelor.com.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.elvelor.com.R;
import app.elvelor.com.adapter.AppsAdapter;
import app.elvelor.com.app.Constants;
import app.elvelor.com.app.MakeApiRequest;
import app.elvelor.com.databinding.FragmentAppsBinding;
import app.elvelor.com.interfaces.MakeApiRequestImp;
import app.elvelor.com.model.AppModel;
import app.elvelor.com.utils.Utils;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppExploreFragment extends Fragment implements AppsAdapter.OnItemClickListener {

    /**
     * Null between onDestroyView and the next onCreateView; every async callback checks it before
     * touching views.
     */
    private FragmentAppsBinding bnd;
    private final ArrayList<AppModel> appModels = new ArrayList<>();
    private AppsAdapter appsAdapter;
    /**
     * Next page to request, starting at 1; page 1 replaces the list and later pages append to it.
     */
    private int page = 1;
    /**
     * isLoading blocks overlapping requests; hasMore stops requests once the server reports no
     * further pages.
     */
    private boolean isLoading = false, hasMore = true;
    private String intentData = "";
    private Constants.AppExploreSource intentSource = Constants.AppExploreSource.SEARCH;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing source defaults to SEARCH; a string that is not an enum constant name
            // makes valueOf throw IllegalArgumentException.
            intentSource = Constants.AppExploreSource.valueOf(bundle.getString("source", Constants.AppExploreSource.SEARCH.name()));
            intentData = bundle.getString("data", "");
        }
        appsAdapter = new AppsAdapter(requireContext());
        appsAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bnd = FragmentAppsBinding.inflate(inflater, container, false);
        bnd.rvSections.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        bnd.rvSections.setAdapter(appsAdapter);
        bnd.rvSections.setSaveEnabled(true);

        // A returning view reuses already loaded apps: the adapter gets its own copy of the list,
        // and the load-more button reflects the remembered hasMore.
        if (!appModels.isEmpty()) {
            appsAdapter.setItems(new ArrayList<>(appModels));
            Utils.hideShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections, null);
            bnd.btnLoadMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            bnd.btnLoadMore.showDefault();
        } else {
            Utils.showShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections);
        }

        bnd.btnLoadMore.setOnClickListener(v -> load_app_data());

        return bnd.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only on a first visit; with cached data or a request in flight, the view just
        // shows what already exists.
        if (appModels.isEmpty() && !isLoading) {
            load_app_data();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bnd = null;
    }

    private void load_app_data() {
        if (isLoading || !hasMore) return;
        Log.d("8080", "load_app_data: page " + page);
        isLoading = true;
        if (bnd != null) {
            bnd.btnLoadMore.showLoading();
        }
        // CATEGORY appends its path to Api_Root, SEARCH replaces the whole URL with a separate
        // search endpoint, and any other source leaves the bare root. For example, category Tools
        // on page 2 adds category_app?category=Tools&page=2 after the root.
        String query = Constants.Api_Root;
        if (intentSource == Constants.AppExploreSource.CATEGORY) {
            query += "category_app?category=" + Uri.encode(intentData) + "&page=" + page;
        } else if (intentSource == Constants.AppExploreSource.SEARCH) {
            query = "https://store.example/api/searchApps?query=" + Uri.encode(intentData) + "&page=" + page;
        }
        new MakeApiRequest(requireContext(), query, new MakeApiRequestImp() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    hasMore = response.optBoolean("hasMore", false);
                    JSONArray appsArray = response.optJSONArray("apps");
                    ArrayList<AppModel> pageModels = new ArrayList<>();
                    if (appsArray != null) {
                        for (int i = 0; i < appsArray.length(); i++) {
                            JSONObject app = appsArray.getJSONObject(i);
                            pageModels.add(new AppModel(app.optString("package"), app.optString("name"), app.optString("icon"), app.optString("rating")));
                        }
                    }

                    // Page 1 clears earlier entries so a reload cannot duplicate them. Later pages
                    // append to appModels and the adapter in the same order, which keeps positions
                    // in onItemClick matching.
                    if (page == 1) {
                        appModels.clear();
                        appModels.addAll(pageModels);
                        appsAdapter.setItems(new ArrayList<>(appModels));
                    } else {
                        appModels.addAll(pageModels);
                        appsAdapter.addItems(pageModels);
                    }

                    if (bnd != null) {
                        hideShimmer();
                        bnd.btnLoadMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    }
                    // The page advances only when items arrived: 20 apps on page 1 moves to page
                    // 2, while an empty page 2 leaves it at 2.
                    if (!pageModels.isEmpty()) page++;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs even after a parse exception, so the guard in load_app_data is released
                    // and another click can retry.
                    isLoading = false;
                    if (bnd != null) {
                        bnd.btnLoadMore.showDefault();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                isLoading = false;
                // The response can arrive after the view is gone; then only the loading flag is
                // reset.
                if (bnd == null) return;
                bnd.btnLoadMore.showDefault();
                hideShimmer();
                Toast.makeText(getContext(), "Connection Error!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponseError(JSONException error) {
                isLoading = false;
                if (bnd == null) return;
                bnd.btnLoadMore.showDefault();
                hideShimmer();
            }
        });
    }

    private void hideShimmer() {
        if (bnd != null) {
            Utils.hideShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections, null);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside appModels are ignored; the package name is the only argument the
        // preview screen receives.
        if (!appModels.isEmpty() && position >= 0 && position < appModels.size()) {
            AppModel appModel = appModels.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("package", appModel.getPackageName());
            NavHostFragment.findNavController(this).navigate(R.id.appPreviewFragment, bundle);
        }
    }
}

/*
 * Shows two three-column grids of categories, one for apps and one for games, filled from the JSON
 * reply held in the activity-scoped ViewModel_MainData. onCreateView gives each grid its own
 * CategoriesAdapter and then observes the reply. Each non-null reply with success true rebuilds
 * both lists from the first two entries of its categories array and hands them to the adapters.
 * The view binding is held only from onCreateView until onDestroyView.
 */
package app.elvelor.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.elvelor.com.adapter.CategoriesAdapter;
import app.elvelor.com.databinding.FragmentCategoriesBinding;
import app.elvelor.com.model.CategoriesModel;
import app.elvelor.com.model.livedata.ViewModel_MainData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment {

    private FragmentCategoriesBinding bnd;
    /**
     * Backing lists are reused across replies and cleared before each rebuild, so repeated replies
     * do not stack duplicate entries.
     */
    private ArrayList<CategoriesModel> categoriesApp;
    private ArrayList<CategoriesModel> categoriesGame;
    private CategoriesAdapter appAdapter;
    private CategoriesAdapter gameAdapter;

    public CategoriesFragment() {
        // Required empty constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bnd = FragmentCategoriesBinding.inflate(inflater, container, false);
        // Scoped to requireActivity(), so this is the same ViewModel instance that other fragments
        // of the activity get from the provider.
        ViewModel_MainData viewModel = new ViewModelProvider(requireActivity()).get(ViewModel_MainData.class);
        bnd.rvCategoryApp.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bnd.rvCategoryGame.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoriesApp = new ArrayList<>();
        categoriesGame = new ArrayList<>();
        appAdapter = new CategoriesAdapter(this);
        gameAdapter = new CategoriesAdapter(this);
        bnd.rvCategoryApp.setAdapter(appAdapter);
        bnd.rvCategoryGame.setAdapter(gameAdapter);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, and
        // LiveData replays the latest value when the observer becomes active, so a reply fetched
        // earlier still fills the grids.
        viewModel.getApiResponse().observe(getViewLifecycleOwner(), apiData -> {
            if (apiData != null) {
                try {
                    if (apiData.optBoolean("success")) {
                        categoriesApp.clear();
                        categoriesGame.clear();
                        JSONArray categories = apiData.getJSONArray("categories");
                        // The outer array is positional: index 0 holds the app categories and
                        // index 1 the game categories, each with its own inner categories array.
                        // Fewer than two entries throws JSONException.
                        JSONArray appCategories = categories.getJSONObject(0).getJSONArray("categories");
                        JSONArray gameCategories = categories.getJSONObject(1).getJSONArray("categories");

                        for (int i = 0; i < appCategories.length(); i++) {
                            JSONObject category = appCategories.getJSONObject(i);
                            CategoriesModel categoriesModel = new CategoriesModel(
                                    category.getString("name"), category.getString("slug"));
                            categoriesApp.add(categoriesModel);
                        }
                        // The app grid is updated before the game loop runs, so a JSONException
                        // while reading games leaves the apps shown and the game grid unchanged.
                        appAdapter.updateData(categoriesApp);

                        for (int i = 0; i < gameCategories.length(); i++) {
                            JSONObject category = gameCategories.getJSONObject(i);
                            CategoriesModel categoriesModel = new CategoriesModel(
                                    category.getString("name"), category.getString("slug"));
                            categoriesGame.add(categoriesModel);
                        }
                        gameAdapter.updateData(categoriesGame);
                    } else {
                        // getString throws when msg is absent, so a failed reply without msg shows
                        // no toast and only reaches the catch.
                        Toast.makeText(getActivity(), "Connection Error!" +
                                apiData.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return bnd.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // lives on.
        bnd = null;
    }
}

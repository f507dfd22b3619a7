/*
 * Lists the app sections as vertical SectionAdapter rows built from the section_app array of the
 * reply held in the activity-scoped ViewModel_MainData. A shimmer placeholder is shown on creation
 * and on each pull-to-refresh. A refresh asks ContainerMain to reload through load_app_data. The
 * reply then arrives through the observed LiveData, which hides the shimmer and, on success,
 * rebuilds the section list.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.elvelor.com.activity.ContainerMain;
import app.elvelor.com.adapter.SectionAdapter;
import app.elvelor.com.databinding.FragmentSectionBinding;
import app.elvelor.com.model.SectionModel;
import app.elvelor.com.model.livedata.ViewModel_MainData;
import app.elvelor.com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionAppFragment extends Fragment {

    private FragmentSectionBinding bnd;
    private ArrayList<SectionModel> sectionModels;
    /**
     * Cast from the hosting activity, so this fragment must be hosted by ContainerMain or the cast
     * throws ClassCastException.
     */
    private ContainerMain containerMain;

    public SectionAppFragment() {
        // Required empty constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bnd = FragmentSectionBinding.inflate(inflater, container, false);
        containerMain = (ContainerMain) getActivity();
        ViewModel_MainData viewModel = new ViewModelProvider(requireActivity()).get(ViewModel_MainData.class);
        bnd.rvSections.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionModels = new ArrayList<>();
        SectionAdapter sectionAdapter = new SectionAdapter(this);
        bnd.rvSections.setAdapter(sectionAdapter);
        // The shimmer stays up from creation until the first non-null reply reaches the observer
        // below.
        Utils.showShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections);
        bnd.swipe.setOnRefreshListener(() -> {
            Utils.showShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections);
            // The refresh only starts the load; its result comes back through the LiveData
            // observer rather than through a callback.
            containerMain.load_app_data();
        });
        viewModel.getApiResponse().observe(getViewLifecycleOwner(), result -> {
            if (result != null) {
                // Every reply, good or failed, ends the loading.
                Utils.hideShimmerEffect(bnd.shimmerLoad.shimmerLayout, bnd.rvSections, bnd.swipe);
                try {
                    if (result.optBoolean("success")) {
                        sectionModels.clear();
                        // optJSONArray gives null when section_app is missing, and the loop bound
                        // turns that into zero iterations, so the list is cleared to empty.
                        JSONArray sectionArray = result.optJSONArray("section_app");
                        for (int index = 0; index < (sectionArray != null ? sectionArray.length() : 0); index++) {
                            JSONObject jsonObject = sectionArray.getJSONObject(index);
                            // label, slug and is_category are required. A missing one throws
                            // JSONException, leaving sectionModels cleared and partly filled while
                            // the adapter keeps its previous data.
                            SectionModel model = new SectionModel(
                                    jsonObject.getString("label"),
                                    jsonObject.getString("slug"),
                                    jsonObject.getBoolean("is_category"),
                                    jsonObject.optJSONArray("items")
                            );
                            sectionModels.add(model);
                        }
                        sectionAdapter.updateData(sectionModels);
                    } else {
                        // optString avoids a second JSONException when msg is absent, so a failure
                        // without msg still shows the toast.
                        Toast.makeText(getActivity(), "Connection Error!" +
                                result.optString("msg"), Toast.LENGTH_LONG).show();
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
        // Released so the view hierarchy is not held past onDestroyView.
        bnd = null;
    }
}

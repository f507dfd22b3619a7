/*
 * Renders a vertical list of sections, each with a label and a nested three-column grid of apps.
 * The grid is backed by a fresh SectionItemAdapter. A single RecycledViewPool is shared across
 * every nested grid so that item views move between sections. Sections flagged as categories get
 * an explore button that navigates to the explore screen in CATEGORY mode.
 */
package app.elvelor.com.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elvelor.com.R;
import app.elvelor.com.app.Constants;
import app.elvelor.com.databinding.AdapterSectionBinding;
import app.elvelor.com.model.SectionModel;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionVH> {

    private final Fragment fragment;
    private final LayoutInflater inflater;
    private final List<SectionModel> sections = new ArrayList<>();
    /**
     * One pool for all inner grids lets row views scrolled out in one section be reused by
     * another. This works because every grid uses SectionItemAdapter with a single view type.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public SectionAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The inflater is taken from the fragment's context at construction, so the adapter must
        // be built while the fragment is attached.
        this.inflater = LayoutInflater.from(fragment.requireContext());
    }

    @NonNull
    @Override
    public SectionVH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        AdapterSectionBinding b = AdapterSectionBinding.inflate(inflater, parent, false);
        return new SectionVH(b);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionVH h, int pos) {
        h.bind(sections.get(pos));
    }

    @Override
    public int getItemCount() { return sections.size(); }

    /** Call this to replace all content with API data */
    public void updateData(List<SectionModel> list) {
        sections.clear();
        sections.addAll(list);
        notifyDataSetChanged();
    }

    class SectionVH extends RecyclerView.ViewHolder {
        private final AdapterSectionBinding binding;

        SectionVH(@NonNull AdapterSectionBinding b) {
            super(b.getRoot());
            this.binding = b;

            // The layout manager and pool are set once per holder rather than on each bind,
            // because a holder keeps its RecyclerView across rebinds.
            GridLayoutManager glm = new GridLayoutManager(fragment.requireContext(), 3);
            b.rvItems.setLayoutManager(glm);
            // Item changes inside the grid are treated as not changing the grid view's own size.
            b.rvItems.setHasFixedSize(true);
            b.rvItems.setRecycledViewPool(viewPool);
        }

        void bind(SectionModel model) {
            binding.tvLabel.setText(model.getLabel());

            // items in a 3-column grid
            SectionItemAdapter itemAdapter = new SectionItemAdapter(fragment, model.getItems());
            binding.rvItems.setAdapter(itemAdapter);

            // show button only for category sections
            if (model.isCategory()) {
                binding.btnExploreCategory.setVisibility(View.VISIBLE);
                binding.btnExploreCategory.setOnClickListener(v ->
                        openCategoryPage(model.getSlug(), model.getLabel())
                );
            } else {
                binding.btnExploreCategory.setVisibility(View.GONE);
                binding.btnExploreCategory.setOnClickListener(null);
            }
        }
    }

    /** Navigate to category page */
    private void openCategoryPage(String categorySlug, String categoryLabel) {
        Bundle b = new Bundle();
        b.putString("source", Constants.AppExploreSource.CATEGORY.name());
        b.putString("data", categorySlug);
        b.putString("search_hint", categoryLabel);
        NavHostFragment.findNavController(fragment).navigate(R.id.appExploreFragment, b);
    }
}

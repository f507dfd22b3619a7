/*
 * Lists categories by name in a RecyclerView. A tap on a row navigates from the owning fragment to
 * the explore screen in CATEGORY mode, passing the category slug as data and its name as the
 * search hint. Data is replaced wholesale through updateData.
 */
package app.elvelor.com.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.elvelor.com.R;
import app.elvelor.com.app.Constants;
import app.elvelor.com.databinding.RowCategoriesBinding;
import app.elvelor.com.model.CategoriesModel;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ItemVH> {

    private final Fragment fragment;
    private final List<CategoriesModel> items = new ArrayList<>();

    public CategoriesAdapter(Fragment fragment) { this.fragment = fragment; }

    /**
     * The list must be non-null, because addAll(null) throws. The previous items are always
     * discarded and the full list is redrawn.
     */
    public void updateData(List<CategoriesModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        // requireContext throws if the fragment is detached, so holders can only be created while
        // it is attached.
        RowCategoriesBinding vb = RowCategoriesBinding.inflate(
                LayoutInflater.from(fragment.requireContext()), parent, false);
        return new ItemVH(vb);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH h, int pos) {
        CategoriesModel item = items.get(pos);
        h.binding.tvTitle.setText(item.getName());

        // The listener is rebound on every bind, so a recycled row always opens the category it
        // currently shows.
        h.binding.getRoot().setOnClickListener(v -> openCategory(item));
    }

    @Override public int getItemCount() { return items.size(); }

    /**
     * Uses the same bundle keys as the search path in ContainerMain, so the explore screen treats
     * both sources alike.
     */
    private void openCategory(CategoriesModel model) {
        Bundle b = new Bundle();
        b.putString("source", Constants.AppExploreSource.CATEGORY.name());
        b.putString("data", model.getSlug());
        b.putString("search_hint", model.getName());
        NavHostFragment.findNavController(fragment).navigate(R.id.appExploreFragment, b);
    }

    class ItemVH extends RecyclerView.ViewHolder {
        final RowCategoriesBinding binding;
        ItemVH(RowCategoriesBinding b) { super(b.getRoot()); binding = b; }
    }
}

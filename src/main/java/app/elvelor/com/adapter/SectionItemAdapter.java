/*
 * Fills one section's grid with app tiles that show a title and a Glide-loaded logo. A tap
 * navigates from the owning fragment to the preview screen, passing the app's package name. The
 * list is used as given and is never modified here.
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
import app.elvelor.com.databinding.RowItemsBinding;
import app.elvelor.com.model.AppModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SectionItemAdapter extends RecyclerView.Adapter<SectionItemAdapter.ItemVH> {

    private final Fragment fragment;
    /**
     * The list is kept by reference, so outside changes to it are not announced to the
     * RecyclerView.
     */
    private final List<AppModel> items;

    public SectionItemAdapter(Fragment fragment, List<AppModel> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        RowItemsBinding vb = RowItemsBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent, false);
        return new ItemVH(vb);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH h, int pos) {
        AppModel item = items.get(pos);
        h.binding.tvTitle.setText(item.getTitle());

        Glide.with(h.itemView)
                .load(item.getLogo())
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .centerCrop()
                .into(h.binding.imgLogo);

        h.binding.getRoot().setOnClickListener(view -> {
            // Reading the position at click time, rather than capturing pos, resolves the item
            // currently bound; NO_POSITION during layout changes is ignored.
            int position = h.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            openAppDetailPage(items.get(position).getPackageName());
        });
    }

    @Override
    public void onViewRecycled(@NonNull SectionItemAdapter.ItemVH holder) {
        Glide.with(holder.itemView).clear(holder.binding.imgLogo);
        super.onViewRecycled(holder);
    }

    @Override public int getItemCount() { return items.size(); }

    /**
     * The preview screen receives only the package name under the key "package".
     */
    private void openAppDetailPage(String packageName) {
        Bundle b = new Bundle();
        b.putString("package", packageName);
        NavHostFragment.findNavController(fragment).navigate(R.id.appPreviewFragment, b);
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        private final RowItemsBinding binding;
        ItemVH(@NonNull RowItemsBinding b) { super(b.getRoot()); this.binding = b; }
    }
}

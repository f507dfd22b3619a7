/*
 * Shows a title and a logo for each AppModel in a RecyclerView. The adapter owns its own list:
 * setItems replaces it wholesale, while addItems appends a page and notifies only the inserted
 * range. The click listener is handed to each view holder when the holder is created, and the
 * holder reports the clicked adapter position back through it.
 */
package app.elvelor.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.elvelor.com.R;
import app.elvelor.com.databinding.AdapterAppBinding;
import app.elvelor.com.model.AppModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ItemVH> {

    private final Context mContext;
    /**
     * Caller lists are copied in with addAll, so later changes to the caller's list do not reach
     * this adapter without another call.
     */
    private final List<AppModel> items = new ArrayList<>();

    public AppsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the first holders are created.
     * Holders created earlier keep whatever listener existed then, including null.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Replace data */
    public void setItems(List<AppModel> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Append data (for paging) */
    public void addItems(List<AppModel> more) {
        // Null or empty pages return without any notification. For example, with 20 items and 10
        // more, rows 20 to 29 are reported as inserted.
        if (more == null || more.isEmpty()) return;
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterAppBinding binding = AdapterAppBinding.inflate(
                LayoutInflater.from(mContext), parent, false);
        return new ItemVH(binding, mListener);
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        AppModel item = items.get(position);

        holder.binding.tvTitle.setText(item.getTitle());

        // Glide loads into the bound view, with the launcher icon shown while loading and on
        // failure.
        Glide.with(holder.itemView)
                .load(item.getLogo())
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(holder.binding.imgLogo);
    }

    @Override
    public void onViewRecycled(@NonNull ItemVH holder) {
        // Clearing cancels any pending load and releases the image, so a recycled row does not
        // flash the previous app's logo.
        Glide.with(holder.itemView).clear(holder.binding.imgLogo);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        final AdapterAppBinding binding;
        ItemVH(AdapterAppBinding binding, OnItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time. NO_POSITION, which appears while the row
                    // is being removed or the layout is pending, is ignored.
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }
    }
}

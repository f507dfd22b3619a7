/*
 * Displays search suggestions or history entries as plain strings through a ListAdapter. DiffUtil
 * treats equal strings as the same item. The current mode string decides which icon each row
 * shows, and each tap hands the row's string to the supplied callback.
 */
package app.elvelor.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.elvelor.com.R;

import java.util.List;

public class SuggestionsAdapter extends ListAdapter<String, SuggestionsAdapter.VH> {
    public interface OnItemClick { void onClick(String value); }
    private final OnItemClick onItemClick;

    /**
     * Only "search" and "history" change the icon. Any other value leaves the icon that the
     * recycled view already had.
     */
    private String searchType = "search";

    private static final DiffUtil.ItemCallback<String> DIFF = new DiffUtil.ItemCallback<String>() {
        @Override public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            // Identity and contents both use equality, so editing a string shows up as a removal
            // plus an insertion, not as a change.
            return oldItem.equals(newItem);
        }
        @Override public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    public SuggestionsAdapter(List<String> data, OnItemClick cb) {
        super(DIFF);
        this.onItemClick = cb;
        submitList(data);
    }

    @NonNull @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int p) {
        String item = getItem(p);
        h.title.setText(item);
        // The lambda captures this row's string, and the callback must be non-null or a tap
        // throws.
        h.itemView.setOnClickListener(v -> onItemClick.onClick(item));

        if (searchType.equals("search")){
            h.imgType.setImageResource(R.drawable.search_24px);
        }else if (searchType.equals("history")){
            h.imgType.setImageResource(R.drawable.baseline_history_24);
        }
    }

    /**
     * No notification is sent, so rows already on screen keep their icon until they are rebound or
     * a new list is submitted.
     */
    public void setSearchType(String key){
        searchType = key;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imgType;
        VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            imgType = itemView.findViewById(R.id.imgType);
        }
    }
}

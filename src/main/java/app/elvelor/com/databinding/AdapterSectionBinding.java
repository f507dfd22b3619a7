/*
 * Holds typed references to the adapter_section layout: a tvLabel text, a btnExploreCategory text
 * and an rvItems RecyclerView under a LinearLayout root. inflate creates the layout and passes it
 * to bind, which resolves the three IDs in the order btnExploreCategory, rvItems, tvLabel. If any
 * of them is absent, bind throws a NullPointerException naming the first missing one and no holder
 * is created.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

public final class AdapterSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExploreCategory;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvLabel;

  private AdapterSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExploreCategory, @NonNull RecyclerView rvItems,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnExploreCategory = btnExploreCategory;
    this.rvItems = rvItems;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; whether the root is added depends on
    // attachToParent below.
    View root = inflater.inflate(R.layout.adapter_section, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSectionBinding bind(@NonNull View rootView) {
    // Example: with btnExploreCategory and rvItems present but tvLabel missing, id ends as
    // R.id.tvLabel and that ID is reported.
    int id;
    missingId: {
      id = R.id.btnExploreCategory;
      TextView btnExploreCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreCategory == null) {
        break missingId;
      }

      id = R.id.rvItems;
      // rvItems is returned without an adapter or layout manager; setting those is left to the
      // caller.
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Succeeds only when rootView is a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdapterSectionBinding((LinearLayout) rootView, btnExploreCategory, rvItems,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

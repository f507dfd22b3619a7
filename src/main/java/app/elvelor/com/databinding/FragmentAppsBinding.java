/*
 * Gives the apps list screen typed access to its load-more button, its section list and its
 * loading shimmer. The inflate overloads create fragment_apps and pass the root to bind. bind
 * needs a LinearLayout root and finds the three children in order, failing with a
 * NullPointerException that names the first missing id.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;
import app.elvelor.com.app.ui.Button1;

public final class FragmentAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button1 btnLoadMore;

  @NonNull
  public final RecyclerView rvSections;

  /**
   * Held as a binding for the included shimmer layout rather than as a plain view, so callers
   * reach its children through it.
   */
  @NonNull
  public final LayoutShimmerBinding shimmerLoad;

  private FragmentAppsBinding(@NonNull LinearLayout rootView, @NonNull Button1 btnLoadMore, @NonNull RecyclerView rvSections, @NonNull LayoutShimmerBinding shimmerLoad) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
    this.rvSections = rvSections;
    this.shimmerLoad = shimmerLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always runs on a detached root. parent only supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLoadMore;
      Button1 btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.shimmerLoad;
      // Looked up as a plain View first, so a null here is reported under shimmerLoad before the
      // included layout is bound.
      View shimmerLoad = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoad == null) {
        break missingId;
      }
      // The found view is wrapped by LayoutShimmerBinding.bind, which builds the nested binding
      // the field holds.
      LayoutShimmerBinding binding_shimmerLoad = LayoutShimmerBinding.bind(shimmerLoad);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAppsBinding((LinearLayout) rootView, btnLoadMore, rvSections, binding_shimmerLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives a section screen typed access to its section list, its loading shimmer and its
 * pull-to-refresh layout under a RelativeLayout root. inflate creates fragment_section, and bind
 * looks the children up in the order list, shimmer, swipe. The object is built only when all three
 * are found. The first missing id ends binding with a NullPointerException that names it.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

public final class FragmentSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final LayoutShimmerBinding shimmerLoad;

  /**
   * The refresh layout whose spinner Utils.hideShimmerEffect turns off once loading ends.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentSectionBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvSections, @NonNull LayoutShimmerBinding shimmerLoad, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvSections = rvSections;
    this.shimmerLoad = shimmerLoad;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_section, parent, false);
    // Attaching is manual after a detached inflate, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.shimmerLoad;
      View shimmerLoad = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoad == null) {
        break missingId;
      }
      // The shimmer is wrapped as its nested binding before swipe is searched, so a missing swipe
      // only shows up after that step.
      LayoutShimmerBinding binding_shimmerLoad = LayoutShimmerBinding.bind(shimmerLoad);

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentSectionBinding((RelativeLayout) rootView, rvSections, binding_shimmerLoad, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_shimmer layout, whose only bound view is its ShimmerFrameLayout root. inflate
 * creates the view and hands it to bind, which needs no child lookups.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.elvelor.com.R;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private LayoutShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; attaching is a separate addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is exposed twice, as getRoot and as shimmerLayout, and both are the same object; a
    // root of any other type fails this cast with ClassCastException.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
    return new LayoutShimmerBinding(shimmerLayout, shimmerLayout);
  }
}

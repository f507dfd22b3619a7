/*
 * Gives the categories screen typed access to its two category lists, one for apps and one for
 * games, inside a NestedScrollView root. inflate creates fragment_categories and passes the root
 * to bind. bind requires both lists and throws a NullPointerException naming whichever id it
 * failed to find first.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvCategoryApp;

  @NonNull
  public final RecyclerView rvCategoryGame;

  /**
   * Reached only from bind after both lookups succeed, so neither list is null.
   */
  private FragmentCategoriesBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rvCategoryApp, @NonNull RecyclerView rvCategoryGame) {
    this.rootView = rootView;
    this.rvCategoryApp = rvCategoryApp;
    this.rvCategoryGame = rvCategoryGame;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvCategoryApp;
      // rvCategoryApp is checked before rvCategoryGame, so if both are absent the message names
      // rvCategoryApp.
      RecyclerView rvCategoryApp = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryApp == null) {
        break missingId;
      }

      id = R.id.rvCategoryGame;
      RecyclerView rvCategoryGame = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryGame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentCategoriesBinding((NestedScrollView) rootView, rvCategoryApp, rvCategoryGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

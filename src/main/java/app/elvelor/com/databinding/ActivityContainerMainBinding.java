/*
 * Holds typed references to the views of the activity_container_main layout, rooted at a
 * CoordinatorLayout. inflate creates the layout and hands it to bind. bind looks up each required
 * child by ID in a fixed order and builds the holder only when all eight are found. The first
 * missing view stops the lookup and becomes a NullPointerException naming its ID, so a layout edit
 * that drops or renames one of these IDs fails at bind time.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * After a successful bind, each public field is non-null and points at a view inside rootView.
 */
public final class ActivityContainerMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageButton btnToolbarBack;

  @NonNull
  public final EditText etrSearch;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final BottomNavigationView navigationUser;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityContainerMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnSearch,
      @NonNull ImageButton btnToolbarBack, @NonNull EditText etrSearch,
      @NonNull FragmentContainerView navHost, @NonNull BottomNavigationView navigationUser,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSearch = btnSearch;
    this.btnToolbarBack = btnToolbarBack;
    this.etrSearch = etrSearch;
    this.navHost = navHost;
    this.navigationUser = navigationUser;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a root with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attach, so the parent only supplies layout params; the root is
    // added by hand below, and only when asked.
    View root = inflater.inflate(R.layout.activity_container_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerMainBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it identifies the view that was
    // missing.
    int id;
    // Any break missingId skips the return and falls through to the exception below.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the ID is absent.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      ImageButton btnToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.etrSearch;
      EditText etrSearch = ViewBindings.findChildViewById(rootView, id);
      if (etrSearch == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.navigationUser;
      BottomNavigationView navigationUser = ViewBindings.findChildViewById(rootView, id);
      if (navigationUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout; binding a view of another type
      // throws ClassCastException.
      return new ActivityContainerMainBinding((CoordinatorLayout) rootView, appBarLayout, btnSearch,
          btnToolbarBack, etrSearch, navHost, navigationUser, toolbar, tvToolbarTitle);
    }
    // Turns the numeric ID into its full resource name, such as "app.elvelor.com:id/toolbar", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

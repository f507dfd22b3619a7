/*
 * Holds direct references to the views of the app preview screen, so callers skip repeated
 * lookups. Both inflate overloads create the fragment_app_preview layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order and builds the object only once
 * all thirteen are found. The root must be a NestedScrollView, which getRoot hands back for
 * display. A missing child stops binding with a NullPointerException that names that id.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;
import app.elvelor.com.app.ui.Button1;

public final class FragmentAppPreviewBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot with its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button1 btnInstallApp;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView toggleSeeDescription;

  @NonNull
  public final TextView tvAppDesc;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView tvUpdateDate;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWhatsNew;

  /**
   * Private, so only bind creates instances, and it calls this only after every lookup has
   * returned a view; no field is ever null.
   */
  private FragmentAppPreviewBinding(@NonNull NestedScrollView rootView, @NonNull Button1 btnInstallApp, @NonNull ImageView imgLogo, @NonNull TextView toggleSeeDescription, @NonNull TextView tvAppDesc, @NonNull TextView tvAppName, @NonNull TextView tvContactEmail, @NonNull TextView tvDownloads, @NonNull TextView tvFileSize, @NonNull TextView tvRating, @NonNull TextView tvReleaseDate, @NonNull TextView tvUpdateDate, @NonNull TextView tvVersion, @NonNull TextView tvWhatsNew) {
    this.rootView = rootView;
    this.btnInstallApp = btnInstallApp;
    this.imgLogo = imgLogo;
    this.toggleSeeDescription = toggleSeeDescription;
    this.tvAppDesc = tvAppDesc;
    this.tvAppName = tvAppName;
    this.tvContactEmail = tvContactEmail;
    this.tvDownloads = tvDownloads;
    this.tvFileSize = tvFileSize;
    this.tvRating = tvRating;
    this.tvReleaseDate = tvReleaseDate;
    this.tvUpdateDate = tvUpdateDate;
    this.tvVersion = tvVersion;
    this.tvWhatsNew = tvWhatsNew;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Passing parent still lets the inflater build layout params of the
    // parent's type for the root. Attaching is then done by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup breaks out of this block on the first null, and the later views are not
    // searched, so the error always names the first absent view in this order.
    missingId: {
      id = R.id.btnInstallApp;
      Button1 btnInstallApp = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallApp == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.toggleSeeDescription;
      TextView toggleSeeDescription = ViewBindings.findChildViewById(rootView, id);
      if (toggleSeeDescription == null) {
        break missingId;
      }

      id = R.id.tvAppDesc;
      TextView tvAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDesc == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvContactEmail;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tvDownloads;
      TextView tvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvReleaseDate;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tvUpdateDate;
      TextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvWhatsNew;
      TextView tvWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // NestedScrollView.
      return new FragmentAppPreviewBinding((NestedScrollView) rootView, btnInstallApp, imgLogo, toggleSeeDescription, tvAppDesc, tvAppName, tvContactEmail, tvDownloads, tvFileSize, tvRating, tvReleaseDate, tvUpdateDate, tvVersion, tvWhatsNew);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry. For
    // example, an absent rating text gives app.elvelor.com:id/tvRating in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

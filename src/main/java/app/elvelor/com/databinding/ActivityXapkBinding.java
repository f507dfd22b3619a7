/*
 * Holds typed references to the views of the activity_xapk layout, rooted at a LinearLayout that
 * contains a HeaderBar, a logo, title and status texts, a progress bar, two panel layouts and two
 * text buttons. inflate builds the layout and passes it to bind. bind checks the nine required IDs
 * one after another and constructs the holder only if every one resolves. Otherwise it throws as
 * soon as one is missing, so no partly filled holder is ever returned.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;
import app.elvelor.com.app.ui.HeaderBar;

/**
 * Every public field is final and non-null once bind has returned.
 */
public final class ActivityXapkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewInstallSuccess;

  @NonNull
  public final LinearLayout viewInstalling;

  private ActivityXapkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnOpen, @NonNull HeaderBar headerBar, @NonNull ImageView imgLogo,
      @NonNull ProgressBar progressBar, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewInstallSuccess, @NonNull LinearLayout viewInstalling) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.headerBar = headerBar;
    this.imgLogo = imgLogo;
    this.progressBar = progressBar;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewInstallSuccess = viewInstallSuccess;
    this.viewInstalling = viewInstalling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXapkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXapkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.activity_xapk, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers that attach must supply a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXapkBinding bind(@NonNull View rootView) {
    // The lookup order is btnClose through viewInstalling; whichever ID is checked last before a
    // break is the one reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the exception code after the
    // block.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.headerBar;
      // headerBar is the custom HeaderBar view, so the layout must use that class for this ID.
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewInstallSuccess;
      LinearLayout viewInstallSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewInstallSuccess == null) {
        break missingId;
      }

      id = R.id.viewInstalling;
      LinearLayout viewInstalling = ViewBindings.findChildViewById(rootView, id);
      if (viewInstalling == null) {
        break missingId;
      }

      // bind expects a LinearLayout root and throws ClassCastException for any other view type.
      return new ActivityXapkBinding((LinearLayout) rootView, btnClose, btnOpen, headerBar, imgLogo,
          progressBar, tvStatus, tvTitle, viewInstallSuccess, viewInstalling);
    }
    // The exception names the first missing view, for example "app.elvelor.com:id/tvStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

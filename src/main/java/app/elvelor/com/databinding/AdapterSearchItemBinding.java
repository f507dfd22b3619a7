/*
 * Holds typed references to the adapter_search_item layout: an imgType image and a tvTitle text
 * inside a LinearLayout root. inflate builds the view and hands it to bind. bind resolves imgType,
 * then tvTitle, and throws a NullPointerException naming the first missing ID instead of returning
 * a partial holder.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

public final class AdapterSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView tvTitle;

  private AdapterSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgType = imgType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the right layout params without adding
    // it; adding it happens below on request.
    View root = inflater.inflate(R.layout.adapter_search_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchItemBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the ID that returned null, which feeds the exception
    // message.
    int id;
    missingId: {
      id = R.id.imgType;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AdapterSearchItemBinding((LinearLayout) rootView, imgType, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

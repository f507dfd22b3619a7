/*
 * Binds the row_categories layout, a LinearLayout row holding a logo image and a title text, to
 * typed fields. Both inflate overloads and direct callers go through bind. bind finds each child
 * by id, casts the root, and returns an immutable holder, or throws naming the first child it
 * could not find.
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

public final class RowCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvTitle;

  private RowCategoriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so parent's layout parameters apply without adding it; addView
    // runs only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.row_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order, imgLogo then tvTitle, and id is left at the failing one, so a row
    // missing both reports imgLogo.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowCategoriesBinding((LinearLayout) rootView, imgLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

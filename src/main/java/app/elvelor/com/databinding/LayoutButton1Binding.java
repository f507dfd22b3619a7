/*
 * Binds the layout_button1 views, a MaterialButton and a ProgressBar, which have no root of their
 * own. inflate adds the layout's views straight into the given parent and then binds that parent,
 * so getRoot returns the caller's container. bind can also wrap any view that already contains
 * both ids.
 */
package app.elvelor.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.elvelor.com.R;

import com.google.android.material.button.MaterialButton;

public final class LayoutButton1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton mButton;

  @NonNull
  public final ProgressBar mProgress;

  private LayoutButton1Binding(@NonNull View rootView, @NonNull MaterialButton mButton,
      @NonNull ProgressBar mProgress) {
    this.rootView = rootView;
    this.mButton = mButton;
    this.mProgress = mProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButton1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated views attach to it and it becomes the binding's
    // root; no overload inflates without attaching.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_button1, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutButton1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still set to the missing child, so the exception names
    // mButton or mProgress, whichever was absent first.
    missingId: {
      id = R.id.mButton;
      MaterialButton mButton = ViewBindings.findChildViewById(rootView, id);
      if (mButton == null) {
        break missingId;
      }

      id = R.id.mProgress;
      ProgressBar mProgress = ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      return new LayoutButton1Binding(rootView, mButton, mProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

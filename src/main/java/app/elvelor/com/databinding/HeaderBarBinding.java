/*
 * Binds the header_bar layout, whose root is a LinearLayout, to typed references for its close
 * icon and its title text. Callers either inflate a fresh copy through one of the inflate
 * overloads or wrap an already inflated view with bind. Both paths end in bind, which looks up
 * each child by id and builds the immutable holder, and fails at once if a required child is
 * absent.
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

public final class HeaderBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerClose;

  @NonNull
  public final TextView headerTitle;

  private HeaderBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerClose,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerClose = headerClose;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only supplies layout parameters, and attaching is done
    // by the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id looked up, so the exception names the child that failed. For
    // example, if headerClose is found but headerTitle is not, the message carries the headerTitle
    // resource name.
    missingId: {
      id = R.id.headerClose;
      ImageView headerClose = ViewBindings.findChildViewById(rootView, id);
      if (headerClose == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new HeaderBarBinding((LinearLayout) rootView, headerClose, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

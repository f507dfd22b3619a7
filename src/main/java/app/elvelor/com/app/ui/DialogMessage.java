/*
 * Builds and shows an AlertDialog whose layout and cancelability both come from the Type. SUCCESS,
 * ERROR and NORMAL each pick one of three layouts, and the suffix decides whether setCancelable
 * gets true or false. The title and the second button start hidden, and the chained title,
 * buttonText and nextButton calls fill them in after the dialog is already on screen. The close
 * button dismisses the dialog first and then runs the optional listener.
 */
package app.elvelor.com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.elvelor.com.R;

public class DialogMessage {
    public enum Type {
        SUCCESS_CANCELABLE,
        SUCCESS_NOT_CANCELABLE,
        ERROR_CANCELABLE,
        ERROR_NOT_CANCELABLE,
        NORMAL_CANCEL,
        NORMAL_NOT_CANCEL
    }

    private View dialogView;
    private Type localTypeState;

    private TextView tvTitle;
    private Button btnClose, btnNext;

    public DialogMessage(Context context, String message, Type state, View.OnClickListener listener) {
        this.localTypeState = state;

        // With a null context no dialog is built and every view field stays null.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (state == Type.SUCCESS_CANCELABLE || state == Type.ERROR_CANCELABLE || state == Type.NORMAL_CANCEL) {
                builder.setCancelable(true);
            } else if (state == Type.SUCCESS_NOT_CANCELABLE || state == Type.ERROR_NOT_CANCELABLE || state == Type.NORMAL_NOT_CANCEL) {
                builder.setCancelable(false);
            }

            // The context is cast to Activity for its layout inflater and for the isFinishing
            // check below.
            Activity activity = ((Activity) context);
            LayoutInflater inflater = activity.getLayoutInflater();

            if (state == Type.SUCCESS_CANCELABLE || state == Type.SUCCESS_NOT_CANCELABLE) {
                dialogView = inflater.inflate(R.layout.dialog_success, null);
            } else if (state == Type.ERROR_CANCELABLE || state == Type.ERROR_NOT_CANCELABLE) {
                dialogView = inflater.inflate(R.layout.dialog_error, null);
            } else if (state == Type.NORMAL_CANCEL || state == Type.NORMAL_NOT_CANCEL) {
                dialogView = inflater.inflate(R.layout.dialog_normal, null);
            }

            builder.setView(dialogView);

            tvTitle = dialogView.findViewById(R.id.tvTitle);
            btnClose = dialogView.findViewById(R.id.btnClose);
            btnNext = dialogView.findViewById(R.id.btnNext);
            tvTitle.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);

            AlertDialog dialog = builder.create();
            // A transparent window background leaves only the inflated layout's own background
            // visible, without the default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // When the activity is finishing the dialog is not shown, but the views below are
            // still wired up.
            if (!activity.isFinishing()) {
                dialog.show();
            }

            // The message is set after show(), and it still appears because the view is already
            // live inside the dialog.
            TextView tv = dialogView.findViewById(R.id.tvMessage);
            tv.setText(message);

            btnClose.setOnClickListener(view -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }
    }

    public DialogMessage buttonText(String text) {
        btnClose.setText(text);
        return this;
    }

    public DialogMessage title(String text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * This listener runs as given and, unlike the close button, does not dismiss the dialog.
     */
    public DialogMessage nextButton(String text, View.OnClickListener listener) {
        btnNext.setOnClickListener(listener);
        btnNext.setText(text);
        btnNext.setVisibility(View.VISIBLE);
        return this;
    }
}

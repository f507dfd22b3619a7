/*
 * Renders a header row with a title and one leading icon, configured from XML attributes. The
 * arrow attribute picks a close icon (1, the default) or a back icon (2). With close_mode 1, also
 * the default, tapping the icon finishes the hosting Activity. Any other close_mode forwards the
 * tap to the listener set through listener().
 */
package app.elvelor.com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elvelor.com.R;

public class HeaderBar extends LinearLayout {
    private int close_mode;
    private OnClickListener onClickListener;
    private TextView headerTitle;

    /**
     * Unlike the two-argument constructor, this one does not call initialize, so the layout is not
     * inflated.
     */
    public HeaderBar(Context context) {
        super(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public HeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HeaderBar, 0, 0);
        close_mode = a.getInteger(R.styleable.HeaderBar_close_mode, 1);
        String title = a.getString(R.styleable.HeaderBar_title);
        int arrow = a.getInteger(R.styleable.HeaderBar_arrow, 1);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.header_bar, this, true);
        ImageView headerClose = findViewById(R.id.headerClose);
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText(title);
        // An arrow value other than 1 or 2, for example 0, leaves the icon as it is in the layout.
        if (arrow == 1)
            headerClose.setImageResource(R.drawable.baseline_close_24);
        else if (arrow == 2)
            headerClose.setImageResource(R.drawable.baseline_arrow_back_ios_new_24);

        headerClose.setOnClickListener(view -> {
            if (close_mode == 1) {
                // The Activity is finished only when the view's context is an Activity; otherwise
                // the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            } else {
                // Until listener() is called, taps in this mode are ignored.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void setTitle(String title) {
        headerTitle.setText(title);
    }
    public void listener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}

/*
 * Wraps a MaterialButton and a ProgressBar in a FrameLayout and switches them between a default
 * state and a loading state. showLoading disables the button, shows the spinner and swaps in the
 * loading text, and showDefault undoes each of those steps. Both label texts come from XML
 * attributes or setters and fall back to the field defaults. A setter repaints the label only when
 * its own state is the current one.
 */
package app.elvelor.com.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.elvelor.com.R;

import com.google.android.material.button.MaterialButton;

public class Button1 extends FrameLayout {

    public enum State {
        DEFAULT,
        LOADING
    }

    private MaterialButton btn;
    private ProgressBar prog;

    private State state = State.DEFAULT;

    private CharSequence defaultText = "Submit";
    private CharSequence loadingText = "Loading...";

    public Button1(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public Button1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Button1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor, and btn and prog stay null until it has inflated the layout. An
     * attribute left out of the XML keeps the field default, so with no attributes the label reads
     * Submit.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_button1, this, true);

        btn = findViewById(R.id.mButton);
        prog = findViewById(R.id.mProgress);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Button1);
            String ad = ta.getString(R.styleable.Button1_defaultText);
            String al = ta.getString(R.styleable.Button1_loadingText);

            if (ad != null) defaultText = ad;
            if (al != null) loadingText = al;

            ta.recycle();
        }
        btn.setAllCaps(false);
        btn.setText(defaultText);
    }

    /**
     * The listener goes on the inner button but is called with this wrapper as the source view.
     * Taps while the state is LOADING are dropped, even if the inner button is enabled through
     * getInnerButton. Each call replaces the previous listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        btn.setOnClickListener(v -> {
            if (state == State.DEFAULT && l != null) l.onClick(Button1.this);
        });
    }

    public void showLoading() {
        state = State.LOADING;
        btn.setEnabled(false);
        btn.setText(loadingText);
        prog.setVisibility(VISIBLE);
    }

    public void showDefault() {
        state = State.DEFAULT;
        prog.setVisibility(GONE);
        btn.setEnabled(true);
        btn.setText(defaultText);
    }

    public void setDefaultText(CharSequence text) {
        this.defaultText = text;
        // Setting the default text while loading only stores it, and showDefault applies it later.
        if (state == State.DEFAULT) btn.setText(text);
    }

    public void setLoadingText(CharSequence text) {
        this.loadingText = text;
        if (state == State.LOADING) btn.setText(text);
    }

    public State getState() {
        return state;
    }

    public MaterialButton getInnerButton() {
        return btn;
    }
}

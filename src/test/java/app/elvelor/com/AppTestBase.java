package app.elvelor.com;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.elvelor.com.activity.ContainerMain;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storestub.Screen;
import storestub.StoreServer;

/** Starts the store stand-in for each test and drives the app the way a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public abstract class AppTestBase {

    @Before
    public void startStore() throws Exception {
        StoreServer.start();
        // FileProvider keeps its roots across tests, while Robolectric gives each test a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Launches the app and waits until the Apps tab has shown the first load. */
    protected static ContainerMain launchHome() {
        ContainerMain activity = Robolectric.buildActivity(ContainerMain.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.shimmerLoad).getVisibility() == View.GONE);
        return activity;
    }

    protected static List<String> texts(Activity activity) {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        Screen.waitFor(condition);
    }

    /** Taps the shown text, through the nearest view that takes clicks. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("Not on screen: " + text + " in " + Screen.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

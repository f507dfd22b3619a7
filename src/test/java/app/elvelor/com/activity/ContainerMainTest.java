/*
 * Robolectric tests of the main screen, run against the StoreServer catalogue. Each test starts
 * ContainerMain, waits for the first load, then checks visible texts, toasts and dialogs. Tabs are
 * switched by clicking bottom navigation item ids. Reply variations come from editing
 * StoreServer.catalogue before launching. Texts are read from the whole window, so checks that a
 * label is absent also show that a tab lists only its own sections.
 */
package app.elvelor.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;
import app.elvelor.com.app.Constants;
import app.elvelor.com.fragment.SectionGameFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.Screen;
import storestub.StoreServer;

public class ContainerMainTest extends AppTestBase {

    @Test
    public void appsTabListsTheAppSections() {
        ContainerMain activity = launchHome();
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Editor's Choice", "Note Keeper", "Music Player",
                "Tools", "Explore", "Calculator Pro")));
        // Popular Games is a game section, so its absence shows the Apps tab keeps to app
        // sections.
        assertFalse(texts.contains("Popular Games"));
        // The stand-in's version is the app's own, so no update dialog shows.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gamesTabListsTheGameSections() {
        ContainerMain activity = launchHome();
        // Clicking the view with the Games destination id switches tabs.
        activity.findViewById(R.id.sectionGameFragment).performClick();
        // The Games list fills after the switch, so the test waits for a known section label.
        waitFor(() -> texts(activity).contains("Popular Games"));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Street Racer", "Kart Rally", "Puzzle", "Sudoku Master")));
        assertFalse(texts.contains("Editor's Choice"));
    }

    @Test
    public void categoriesTabListsAppAndGameCategories() {
        ContainerMain activity = launchHome();
        activity.findViewById(R.id.categoriesFragment).performClick();
        waitFor(() -> texts(activity).contains("Racing"));
        List<String> texts = texts(activity);
        // Slicing from App Categories to Racing checks order as well as content: the app heading
        // and its categories come before the game heading and its categories.
        assertEquals(List.of("App Categories", "Tools", "Education", "Music", "Game Categories", "Puzzle", "Racing"),
                texts.subList(texts.indexOf("App Categories"), texts.indexOf("Racing") + 1));
    }

    @Test
    public void failedLoadShowsConnectionError() {
        // Port 1 on the loopback address refuses connections, so the first request fails.
        Constants.Api_Root = "http://127.0.0.1:1/api_app/";
        Robolectric.buildActivity(ContainerMain.class).setup();
        // The toast appears after the failed request returns, so the test polls for it.
        waitFor(() -> "Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unsuccessfulReplyEndsTheLoadingOnBothTabs() throws Exception {
        // An error field in the catalogue makes the store's reply unsuccessful while the
        // connection itself works.
        StoreServer.catalogue.put("error", "Store closed");
        ContainerMain activity = launchHome();
        // The toast text is the prefix followed directly by the reply's error message, with no
        // separator.
        assertEquals("Connection Error!Store closed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sectionGameFragment).performClick();
        // Passes only once the Games fragment is the nav host's primary fragment and its shimmer
        // is hidden, showing that the unsuccessful reply still ended that tab's loading.
        waitFor(() -> {
            Fragment shown = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host))
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            return shown instanceof SectionGameFragment && shown.getView() != null
                    && shown.getView().findViewById(R.id.shimmerLoad).getVisibility() == View.GONE;
        });
    }

    @Test
    public void newVersionOffersUpdateAndLater() throws Exception {
        // A version above the app's own triggers the update offer.
        StoreServer.catalogue.getJSONObject("app").put("version", "1.1.0");
        ContainerMain activity = launchHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        // The texts follow the dialog layout: the title with the version, then Later, then Update.
        assertEquals(List.of("New Version Available 1.1.0", "Later", "Update"), Screen.texts(view));

        tap(view, "Update");
        // Update opens the download link in a VIEW intent but leaves the dialog open.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/download", opened.getDataString());
        assertTrue(dialog.isShowing());
        tap(view, "Later");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        // force removes the Later choice and makes the dialog non-cancelable, so back or outside
        // taps can't dismiss it.
        StoreServer.catalogue.getJSONObject("app").put("version", "1.1.0").put("force", true);
        launchHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("New Version Available 1.1.0", "Update"), Screen.texts(dialog.getWindow().getDecorView()));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void maintenanceClosesTheApp() throws Exception {
        // With maintenance set, the dialog carries the maintenance message and likewise can't be
        // cancelled. Its close button finishes the activity.
        StoreServer.catalogue.getJSONObject("app").put("version", "1.1.0").put("maintenance", true);
        ContainerMain activity = launchHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        assertTrue(Screen.texts(view).contains("App Under Maintenance. We will be back soon"));
        assertFalse(shadowOf(dialog).isCancelable());
        view.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}

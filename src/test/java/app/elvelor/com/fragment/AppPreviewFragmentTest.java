/*
 * Drives the app details screen. Each test opens an app from home and checks its fields and the
 * description's expand and collapse. It checks that the button reads Install, or Open App once the
 * package is installed. It follows an APK download into files/downloads and on to the system
 * installer, and checks how the button returns to Install after the installer's result or a failed
 * download. It also checks that leaving the screen still lets a running download reach the
 * installer, while a details request that fails afterwards shows no toast. openDetails and
 * installButton are public so the installer tests can reuse them.
 */
package app.elvelor.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;
import app.elvelor.com.activity.ContainerMain;
import app.elvelor.com.app.Constants;
import app.elvelor.com.app.ui.Button1;
import app.elvelor.com.installer.XApkInstallViewTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import storestub.StoreServer;

public class AppPreviewFragmentTest extends AppTestBase {

    /**
     * Waiting on the app name as well as the button means the details data has been filled in, not
     * just the layout shown.
     */
    public static ContainerMain openDetails(String appName) {
        ContainerMain activity = launchHome();
        tap(activity, appName);
        waitFor(() -> installButton(activity) != null && text(activity, R.id.tvAppName).equals(appName));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null until the details layout is on screen, which the waits in this class rely on.
     */
    public static Button1 installButton(Activity activity) {
        return activity.findViewById(R.id.btnInstallApp);
    }

    @Test
    public void tappedAppShowsItsDetails() {
        ContainerMain activity = openDetails("File Manager");
        assertEquals("File Manager", text(activity, R.id.tvAppName));
        assertEquals("4.4", text(activity, R.id.tvRating));
        assertEquals("5M+", text(activity, R.id.tvDownloads));
        assertEquals("8 MB", text(activity, R.id.tvFileSize));
        assertEquals("2.1.0", text(activity, R.id.tvVersion));
        assertEquals("2026-11-20", text(activity, R.id.tvUpdateDate));
        assertEquals("2025-03-14", text(activity, R.id.tvReleaseDate));
        assertEquals("filemanager@mail.example", text(activity, R.id.tvContactEmail));
        assertEquals("Browse, move and share the files on your phone.", text(activity, R.id.tvAppDesc).trim());
        assertTrue(text(activity, R.id.tvWhatsNew).contains("Bug fixes"));
        assertEquals("Install", installButton(activity).getInnerButton().getText().toString());

        // Both taps act on the same TextView, so the checks see its line cap change in place:
        // unlimited after Read more..., 10 after See less.
        TextView description = activity.findViewById(R.id.tvAppDesc);
        tap(activity, "Read more...");
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        tap(activity, "See less");
        assertEquals(10, description.getMaxLines());
    }

    @Test
    public void installedAppOffersOpenApp() {
        // Registering the package before the screen opens is what turns the button's label from
        // Install into Open App.
        XApkInstallViewTest.systemInstalls("com.example.filemanager", "File Manager");
        ContainerMain activity = openDetails("File Manager");
        assertEquals("Open App", installButton(activity).getInnerButton().getText().toString());
    }

    @Test
    public void installDownloadsTheApkAndTheInstallersResultResetsTheButton() throws Exception {
        ContainerMain activity = openDetails("File Manager");
        installButton(activity).getInnerButton().performClick();
        // The download finishes asynchronously, so the test waits until the installer intent has
        // been queued rather than checking at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.intent.getAction());
        // The APK is handed over as a content URI from the app's file provider, whose downloads
        // path maps to the file under files/downloads checked next.
        assertEquals("content://app.elvelor.com.fileprovider/downloads/com.example.filemanager.apk",
                started.intent.getDataString());
        File downloaded = new File(activity.getFilesDir(), "downloads/com.example.filemanager.apk");
        // A byte-for-byte match with the file in target/stub-files shows the whole download
        // arrived intact.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("target/stub-files/com.example.filemanager.apk").toPath()),
                Files.readAllBytes(downloaded.toPath())));
        // Until the installer reports back, the button stays on Installing and is disabled.
        assertEquals("Installing", installButton(activity).getInnerButton().getText().toString());
        assertFalse(installButton(activity).getInnerButton().isEnabled());

        // Passing RESULT_OK back through the shadow delivers the installer's result to the
        // activity, after which the button returns to DEFAULT and is enabled again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> installButton(activity).getState() == Button1.State.DEFAULT);
        assertEquals("Install", installButton(activity).getInnerButton().getText().toString());
        assertTrue(installButton(activity).getInnerButton().isEnabled());
    }

    /** Goes back from the details screen, at once. */
    private static void leave(ContainerMain activity) {
        activity.findViewById(R.id.btnToolbarBack).performClick();
        // Running the nav host's pending child transactions makes the back navigation take effect
        // now, so the following steps no longer see the details fragment.
        activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager()
                .executePendingTransactions();
    }

    @Test
    public void leavingWhileDownloadingStillStartsTheInstaller() {
        ContainerMain activity = openDetails("File Manager");
        installButton(activity).getInnerButton().performClick();
        // Leaving right after the click, before the download ends, checks that the finished
        // download still starts ACTION_INSTALL_PACKAGE from the activity.
        leave(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void detailsThatFailAfterLeavingAreDropped() {
        ContainerMain activity = launchHome();
        // Nothing listens on loopback port 1, so requests fail. Because Api_Root is set after
        // launchHome, it affects the requests made from here on, including the details request.
        Constants.Api_Root = "http://127.0.0.1:1/api_app/";
        tap(activity, "File Manager");
        // Executing the pending transactions at once shows the details layout without waiting for
        // its data, so the test can leave while the failing request is still running.
        activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager()
                .executePendingTransactions();
        assertNotNull(installButton(activity));
        leave(activity);
        // Two seconds of looper time let the failed request finish; since the screen is gone, no
        // toast may appear.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedDownloadResetsTheButton() throws Exception {
        // The stand-in then names an APK that it doesn't hold.
        StoreServer.catalogue.getJSONArray("apps").getJSONObject(0).put("file_type", "apk");
        ContainerMain activity = openDetails("Note Keeper");
        installButton(activity).getInnerButton().performClick();
        // Right after the click, with no looper run yet, the button is already LOADING. Once the
        // download fails it is back to DEFAULT and no installer was started.
        assertEquals(Button1.State.LOADING, installButton(activity).getState());
        waitFor(() -> installButton(activity).getState() == Button1.State.DEFAULT);
        assertEquals("Install", installButton(activity).getInnerButton().getText().toString());
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
    }
}

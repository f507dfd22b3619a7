/*
 * Covers the screen where the user picks an XAPK file to install. open() grants storage read, sets
 * whether the app may request package installs, builds the activity and taps Select XAPK File.
 * With the permission, a chooser opens, and a picked file is installed and then offers an Open
 * button. Without it, a permission dialog appears and no chooser is started.
 */
package app.elvelor.com.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import storestub.Screen;

public class XApkInstallSelectActivityTest extends AppTestBase {

    private static XApkInstallSelectActivity open(boolean mayInstall) {
        // Storage read is always granted, so only the install permission decides which path the
        // tap takes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(mayInstall);
        XApkInstallSelectActivity activity = Robolectric.buildActivity(XApkInstallSelectActivity.class).setup().get();
        tap(activity, "Select XAPK File");
        return activity;
    }

    @Test
    public void pickedXapkIsInstalledAndOffersOpen() {
        XApkInstallSelectActivity activity = open(true);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri picked = Uri.fromFile(new File("target/stub-files/com.example.blockpuzzle.xapk").getAbsoluteFile());
        // Returning the file URI as the chooser's result starts the install, which then watches
        // for the package to appear.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> XApkInstallViewTest.status(activity).equals("Monitoring installation..."));
        // The install only counts as complete once the package is in the package manager, which
        // systemInstalls provides.
        XApkInstallViewTest.systemInstalls("com.example.blockpuzzle", "Block Puzzle");
        waitFor(() -> activity.findViewById(R.id.btnOpen).isShown());
        assertEquals("Open Block Puzzle", ((Button) activity.findViewById(R.id.btnOpen)).getText().toString());
        assertEquals("Installation completed successfully!", XApkInstallViewTest.status(activity));
    }

    @Test
    public void withoutInstallPermissionItsDialogShowsInsteadOfThePicker() {
        XApkInstallSelectActivity activity = open(false);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The dialog's first shown text is expected to be its title.
        List<String> dialog = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Install Permission Required", dialog.get(0));
    }
}

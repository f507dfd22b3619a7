/*
 * Tests XApkInstallView, which unpacks an XAPK into the cache's xapk_extract folder and installs
 * its APKs through a PackageInstaller session. The screen is reached from the details screen's
 * install button, or built straight from an intent carrying a file URI and an InstallerFileInfo
 * extra. The tests check the title and the status text as the install progresses. They check that
 * a recreated screen opens no second session, and that an XAPK with no APK ends in an error with
 * Close shown and Open hidden. systemInstalls, shared with the other tests, registers a package
 * the way a finished install would.
 */
package app.elvelor.com.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.elvelor.com.AppTestBase;
import app.elvelor.com.R;
import app.elvelor.com.activity.ContainerMain;
import app.elvelor.com.fragment.AppPreviewFragmentTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class XApkInstallViewTest extends AppTestBase {

    static String status(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString();
    }

    /** Installs the package in Robolectric's package manager, as the system installer would. */
    public static void systemInstalls(String packageName, String label) {
        // The label set as nonLocalizedLabel is the name the app can show, as in Open Block
        // Puzzle.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void xapkFromDetailsIsUnpackedCommittedAndOffersOpen() {
        ContainerMain main = AppPreviewFragmentTest.openDetails("Note Keeper");
        AppPreviewFragmentTest.installButton(main).getInnerButton().performClick();
        // For an XAPK, the install button starts XApkInstallView rather than the system installer.
        // Robolectric only records started intents, so the test builds the activity itself from
        // that intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(XApkInstallView.class.getName(), started.getComponent().getClassName());

        XApkInstallView activity = Robolectric.buildActivity(XApkInstallView.class, started).setup().get();
        assertEquals("Note Keeper", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        waitFor(() -> status(activity).equals("installation..."));
        // Both the base APK and a density split are unpacked before the commit; sorting keeps the
        // check independent of the order File.list returns.
        String[] unpacked = new File(activity.getCacheDir(), "xapk_extract").list();
        Arrays.sort(unpacked);
        assertEquals(List.of("com.example.notekeeper.apk", "config.xxhdpi.apk"), Arrays.asList(unpacked));

        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // A single session was created for the two extracted APKs.
        assertEquals(1, installer.getAllSessions().size());
        // The committed session reports to InstallResultReceiver.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
                sent.getComponent() != null
                        && InstallResultReceiver.class.getName().equals(sent.getComponent().getClassName())));

        // Success is only shown after the package is in the package manager: the progress view
        // hides, and the success view and Open button appear.
        systemInstalls("com.example.notekeeper", "Note Keeper");
        waitFor(() -> activity.findViewById(R.id.viewInstalling).getVisibility() == View.GONE);
        assertEquals("Installation completed successfully!", status(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewInstallSuccess).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnOpen).getVisibility());
    }

    @Test
    public void recreatedScreenDoesNotInstallAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XApkInstallView.class)
                .setData(Uri.fromFile(new File("target/stub-files/com.example.blockpuzzle.xapk").getAbsoluteFile()))
                .putExtra("fileInfo", new InstallerFileInfo("xapk", "", "Block Puzzle", ""));
        ActivityController<XApkInstallView> controller = Robolectric.buildActivity(XApkInstallView.class, intent).setup();
        waitFor(() -> status(controller.get()).equals("installation..."));
        // recreate() rebuilds the activity as a configuration change would. The new instance shows
        // an empty status and the installer still has one session, so the install was not started
        // again.
        controller.recreate();
        assertEquals("", status(controller.get()));
        assertEquals(1, controller.get().getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void xapkWithoutApksEndsWithAnError() throws Exception {
        File xapk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.xapk");
        // A zip holding only manifest.json and no APK entry gives the screen an XAPK with nothing
        // to install.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xapk))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{}".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XApkInstallView.class)
                .setData(Uri.fromFile(xapk))
                .putExtra("fileInfo", new InstallerFileInfo("xapk", "", "Empty", ""));
        XApkInstallView activity = Robolectric.buildActivity(XApkInstallView.class, intent).setup().get();
        waitFor(() -> status(activity).startsWith("Error"));
        assertEquals("Error: No APK files found in XAPK", status(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btnOpen).getVisibility());
        assertTrue(activity.findViewById(R.id.btnClose).isShown());
    }
}

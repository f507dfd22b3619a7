/*
 * Sends PackageInstaller status broadcasts straight to InstallResultReceiver and checks how it
 * reacts: a toast for each outcome, and for a pending user action the start of the confirmation
 * intent the broadcast carries.
 */
package app.elvelor.com.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {

    /**
     * Fills the status, message and confirmation intent as a session's result broadcast carries
     * them. It then idles the main looper so the receiver has run before the caller checks toasts
     * or started activities.
     */
    private static Application deliver(int status, String message, Intent confirm) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, InstallResultReceiver.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void successAndFailuresGiveTheirMessages() {
        deliver(PackageInstaller.STATUS_SUCCESS, null, null);
        assertEquals("Installation successful!", ShadowToast.getTextOfLatestToast());
        deliver(PackageInstaller.STATUS_FAILURE_STORAGE, "INSTALL_FAILED_INSUFFICIENT_STORAGE", null);
        assertEquals("Not enough storage space", ShadowToast.getTextOfLatestToast());
        deliver(PackageInstaller.STATUS_FAILURE, null, null);
        // A plain failure with no message falls back to the Unknown error text.
        assertEquals("Installation failed: Unknown error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingUserActionStartsTheSystemConfirmation() {
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        Application app = deliver(PackageInstaller.STATUS_PENDING_USER_ACTION, null, confirm);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.getAction());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the receiver has to add it to the confirmation intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

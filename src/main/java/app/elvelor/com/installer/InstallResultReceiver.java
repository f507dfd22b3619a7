/*
 * Receives the status broadcast that the system sends for a PackageInstaller session and turns it
 * into feedback for the user. onReceive reads the status, message and package name from the intent
 * extras and logs them. A pending-user-action status launches the confirmation activity the system
 * supplied, and success shows a short toast. The listed failure statuses are mapped by
 * getErrorMessage to readable text shown in a long toast. Any other status is only logged.
 */
package app.elvelor.com.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;
import android.widget.Toast;

/**
 * BroadcastReceiver to handle installation results
 */
public class InstallResultReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallResultReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status extra defaults to STATUS_FAILURE, so such an intent takes the failure
        // branch; with no message it shows "Installation failed: Unknown error".
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);

        Log.d(TAG, "Installation result: " + status + " - " + message + " for " + packageName);

        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // System installer UI should be shown
                Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // Without a confirmation intent, nothing is launched and no toast is shown.
                if (confirmIntent != null) {
                    // The receiver's context is not an Activity, so the new-task flag is needed to
                    // start an activity from it.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(confirmIntent);
                        Log.d(TAG, "Started system installer UI");
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to start system installer", e);
                        Toast.makeText(context, "Failed to start system installer", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case PackageInstaller.STATUS_SUCCESS:
                Log.d(TAG, "Installation successful for: " + packageName);
                Toast.makeText(context, "Installation successful!", Toast.LENGTH_SHORT).show();
                break;

            case PackageInstaller.STATUS_FAILURE:
            case PackageInstaller.STATUS_FAILURE_ABORTED:
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
            case PackageInstaller.STATUS_FAILURE_INVALID:
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                Log.e(TAG, "Installation failed: " + message);
                String errorMsg = getErrorMessage(status, message);
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                break;

            default:
                Log.w(TAG, "Unknown installation status: " + status);
                break;
        }
    }

    /**
     * Each specific failure status gets a fixed text that ignores the system message. Only the
     * default case, which covers plain STATUS_FAILURE, includes originalMessage, and it
     * substitutes "Unknown error" when that is null.
     */
    private String getErrorMessage(int status, String originalMessage) {
        switch (status) {
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
                return "Installation blocked by system policy";
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                return "Installation was cancelled by user";
            case PackageInstaller.STATUS_FAILURE_INVALID:
                return "Invalid APK file";
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
                return "Installation failed due to conflicting package";
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                return "Not enough storage space";
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                return "App is incompatible with this device";
            default:
                return "Installation failed: " + (originalMessage != null ? originalMessage : "Unknown error");
        }
    }
}

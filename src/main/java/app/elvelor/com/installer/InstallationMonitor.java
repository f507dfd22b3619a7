/*
 * Watches for one package to appear on the device and reports it through a MonitorCallback.
 * startMonitoring records the target and start time, registers a receiver for package-added and
 * package-replaced broadcasts, and starts a main-thread loop that asks PackageManager for the
 * package every two seconds. Whichever path sees the package first calls onPackageInstalled, which
 * resolves the app label, notifies the callback and tears everything down through stopMonitoring.
 * Both paths share the isMonitoring flag and the target name, and the loop stops once the timeout
 * passes. Starting again stops the previous watch first, so only one package is watched at a time.
 */
package app.elvelor.com.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Monitors installation progress and provides completion callbacks
 */
public class InstallationMonitor {

    private static final String TAG = "InstallationMonitor";
    /**
     * Measured against startTime in milliseconds; with polling every 2000 ms this allows roughly
     * 90 checks before giving up.
     */
    private static final int TIMEOUT_DURATION = 180000; // 3 minutes
    private static final int CHECK_INTERVAL = 2000; // 2 seconds

    private Context context;
    private Handler handler;
    /**
     * Checked by the receiver, the poll and onPackageInstalled. Clearing it in stopMonitoring
     * makes late broadcasts and queued polls return without effect.
     */
    private boolean isMonitoring = false;
    private long startTime;
    private String monitoringPackageName;
    private MonitorCallback callback;
    private Runnable checkRunnable;
    private BroadcastReceiver packageReceiver;

    public interface MonitorCallback {
        /**
         * Called when installation is completed successfully
         */
        void onInstallationCompleted(String packageName, String appName);

        /**
         * Called when installation times out
         */
        void onTimeout();

        /**
         * Called when installation fails
         */
        void onInstallationFailed();
    }

    public InstallationMonitor(Context context) {
        this.context = context;
        // Polling runs on the main thread, the same thread that a receiver registered without a
        // handler runs on, so the shared fields are not touched concurrently.
        this.handler = new Handler(Looper.getMainLooper());
        setupPackageReceiver();
    }

    private void setupPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after stopMonitoring, or before any target is set, are
                // ignored.
                if (!isMonitoring || monitoringPackageName == null) {
                    return;
                }

                String action = intent.getAction();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
                        Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

                    String packageName = null;
                    if (intent.getData() != null) {
                        // Package broadcasts carry a package: URI whose scheme-specific part is
                        // the package name. A missing data URI leaves the name null, which never
                        // equals the target.
                        packageName = intent.getData().getSchemeSpecificPart();
                    }

                    if (monitoringPackageName.equals(packageName)) {
                        Log.d(TAG, "Package installed via broadcast: " + packageName);
                        onPackageInstalled(packageName);
                    }
                }
            }
        };
    }

    /**
     * Start monitoring installation for specific package
     */
    public void startMonitoring(String packageName, MonitorCallback callback) {
        // Replacing a running watch drops the earlier callback without notifying it, because
        // stopMonitoring clears it.
        if (isMonitoring) {
            stopMonitoring();
        }

        this.callback = callback;
        this.isMonitoring = true;
        this.startTime = System.currentTimeMillis();
        this.monitoringPackageName = packageName;

        Log.d(TAG, "Starting monitoring for package: " + packageName);

        // Register for package installation broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package-added and package-replaced broadcasts carry package: URIs, and a filter without
        // this data scheme would not match them.
        filter.addDataScheme("package");

        context.registerReceiver(packageReceiver, filter);
        startPeriodicCheck();
    }

    private void startPeriodicCheck() {
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isMonitoring || monitoringPackageName == null) {
                    return;
                }

                try {
                    // Check if app is installed by full package name match
                    PackageManager pm = context.getPackageManager();
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // so reaching the next line means it is installed.
                    ApplicationInfo appInfo = pm.getApplicationInfo(monitoringPackageName, 0);

                    if (appInfo != null) {
                        // App found - installation completed
                        Log.d(TAG, "Installation completed (periodic check): " + monitoringPackageName);
                        onPackageInstalled(monitoringPackageName);
                        return;
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // Package not installed yet, continue checking
                }

                // Check for timeout
                long currentTime = System.currentTimeMillis();
                // The comparison is strict, so the watch ends on the first poll after more than
                // 180000 ms have passed, for example a check at 180001 ms elapsed.
                if ((currentTime - startTime) > TIMEOUT_DURATION) {
                    Log.w(TAG, "Installation monitoring timeout for: " + monitoringPackageName);
                    stopMonitoring();
                    if (callback != null) {
                        callback.onTimeout();
                    }
                    return;
                }

                // Continue checking
                if (isMonitoring) {
                    // Reposting itself keeps the loop going; the isMonitoring check skips
                    // rescheduling once the watch has ended.
                    handler.postDelayed(this, CHECK_INTERVAL);
                }
            }
        };

        handler.post(checkRunnable);
    }

    private void onPackageInstalled(String packageName) {
        // Prevents a double report: once the first path completes, stopMonitoring clears
        // isMonitoring, and the other path's call returns here.
        if (!isMonitoring || !packageName.equals(monitoringPackageName)) {
            return;
        }

        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // A failed label lookup is not fatal; the callback then receives a null appName.
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            Log.w(TAG, "Could not get app name for: " + packageName, e);
        }

        // The callback runs before stopMonitoring, so inside it isCurrentlyMonitoring still
        // returns true for this package.
        if (callback != null) {
            callback.onInstallationCompleted(packageName, appName);
        }

        stopMonitoring();
    }

    /**
     * Stop monitoring installation
     */
    public void stopMonitoring() {
        isMonitoring = false;

        if (checkRunnable != null && handler != null) {
            handler.removeCallbacks(checkRunnable);
        }

        if (packageReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, as on a second stop or a stop before any start. The catch lets
                // stopMonitoring be called at any time.
                context.unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                Log.w(TAG, "Error unregistering receiver", e);
            }
        }

        checkRunnable = null;
        callback = null;
        monitoringPackageName = null;

        Log.d(TAG, "Stopped installation monitoring");
    }

    /**
     * Check if currently monitoring
     */
    public boolean isCurrentlyMonitoring(String packageName) {
        return isMonitoring && packageName != null && packageName.equals(monitoringPackageName);
    }

    /**
     * Get monitoring duration in milliseconds
     */
    public long getMonitoringDuration() {
        return isMonitoring ? (System.currentTimeMillis() - startTime) : 0;
    }
}

package app.elvelor.com.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Installs APK files using the traditional Intent-based method
 */
public class LegacyInstaller {

    private static final String TAG = "LegacyInstaller";

    private Context context;
    /**
     * A sorted copy; the caller's list is never modified.
     */
    private List<File> sortedApkFiles;
    private int currentApkIndex = 0;
    private XapkInstaller.InstallationCallback callback;
    private String targetPackageName;

    public LegacyInstaller(Context context) {
        this.context = context;
    }

    /**
     * Install APK files using traditional Intent-based method
     * For split APKs, this will prompt user to install each APK separately
     */
    public void installApkFiles(List<File> apkFiles, XapkInstaller.InstallationCallback callback) {
        this.callback = callback;
        this.currentApkIndex = 0;

        Log.d(TAG, "Installing " + apkFiles.size() + " APK files using legacy method");

        // An empty list reports an error and launches no installer.
        if (apkFiles.isEmpty()) {
            callback.onError("No APK files to install");
            return;
        }

        // Sort APK files with split and config APKs last
        this.sortedApkFiles = sortApkFiles(apkFiles);

        // Try to extract package name for better handling
        extractPackageName();

        // Check if app is already installed
        checkExistingInstallation();

        // Start installing APK files sequentially
        installNextApk();
    }

    /**
     * Sort APK files so split and config APKs come after the others
     */
    private List<File> sortApkFiles(List<File> apkFiles) {
        // Collections.sort is stable, but names that compare equal still fall back to alphabetical
        // order.
        List<File> sorted = new ArrayList<>(apkFiles);

        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                String name1 = file1.getName().toLowerCase();
                String name2 = file2.getName().toLowerCase();

                // A file named base.apk never counts as a split
                boolean split1 = !name1.contains("base.apk") && (name1.contains("split") || name1.contains("config"));
                boolean split2 = !name2.contains("base.apk") && (name2.contains("split") || name2.contains("config"));

                // Put config and split files after the others
                if (split1 && !split2) {
                    return 1;
                }
                if (split2 && !split1) {
                    return -1;
                }

                // Alphabetical order for everything else
                return name1.compareTo(name2);
            }
        });

        Log.d(TAG, "APK installation order:");
        for (int i = 0; i < sorted.size(); i++) {
            Log.d(TAG, (i + 1) + ". " + sorted.get(i).getName());
        }

        return sorted;
    }

    /**
     * Try to extract package name from APK files
     */
    private void extractPackageName() {
        if (!sortedApkFiles.isEmpty()) {
            // The first file after sorting is taken as the base. If it cannot be parsed,
            // targetPackageName stays null and the extra intent fields are not added.
            File baseApk = sortedApkFiles.get(0); // first file after sorting
            try {
                android.content.pm.PackageInfo packageInfo =
                        context.getPackageManager().getPackageArchiveInfo(baseApk.getAbsolutePath(), 0);
                if (packageInfo != null) {
                    targetPackageName = packageInfo.packageName;
                    Log.d(TAG, "Target package name: " + targetPackageName);
                }
            } catch (Exception e) {
                Log.w(TAG, "Could not extract package name from APK", e);
            }
        }
    }

    /**
     * Check if app is already installed and log the current version
     */
    private void checkExistingInstallation() {
        // Only logs the outcome; the install flow is the same whether or not the app is already
        // present.
        if (targetPackageName != null) {
            try {
                android.content.pm.PackageInfo existingInfo =
                        context.getPackageManager().getPackageInfo(targetPackageName, 0);
                Log.d(TAG, "App already installed, this will be an update");
                Log.d(TAG, "Current version: " + existingInfo.versionName +
                        " (" + existingInfo.versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "New installation (app not currently installed)");
            }
        }
    }

    /**
     * Install next APK file in the queue
     */
    private void installNextApk() {
        // Success here means every file was handed to the system installer, not that any install
        // finished.
        if (currentApkIndex >= sortedApkFiles.size()) {
            // All APKs have been submitted for installation
            String successMessage = "All APK files have been submitted for installation";
            if (sortedApkFiles.size() > 1) {
                successMessage += "\n\nNote: You may need to approve each APK installation separately.";
            }
            callback.onSuccess(successMessage);
            return;
        }

        File apkFile = sortedApkFiles.get(currentApkIndex);
        String apkName = apkFile.getName();

        // Calculate progress
        int progress = (int) (70 + (currentApkIndex * 30.0 / sortedApkFiles.size()));
        callback.onProgress(progress, "Installing " + apkName + " (" + (currentApkIndex + 1) + "/" + sortedApkFiles.size() + ")");

        Log.d(TAG, "Installing APK " + (currentApkIndex + 1) + "/" + sortedApkFiles.size() + ": " + apkName);

        try {
            installSingleApk(apkFile);
            // The next file is launched after a fixed delay. Nothing here waits for the previous
            // installer screen to close.
            currentApkIndex++;

            // Give user time to approve the current installation before proceeding
            // Longer delay for multiple APKs to ensure user can approve each one
            int delay = sortedApkFiles.size() > 1 ? 5000 : 2000; // 5 seconds for multiple APKs, 2 for single

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                installNextApk();
            }, delay);

        } catch (Exception e) {
            Log.e(TAG, "Failed to install APK: " + apkName, e);
            // An exception stops the queue, and the remaining files are never launched.
            callback.onError("Failed to install " + apkName + ": " + e.getMessage());
        }
    }

    /**
     * Install a single APK file using Intent
     */
    private void installSingleApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Essential flags for installation
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer needs read access to the content URI returned by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Get URI for the APK file
        Uri apkUri = getApkUri(apkFile);

        // Set the data and type
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        // Add extras for better installer experience
        if (targetPackageName != null) {
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.putExtra("android.content.pm.extra.LEGACY_BUNDLE", true);
        }

        Log.d(TAG, "Starting install intent for: " + apkFile.getName());
        Log.d(TAG, "APK URI: " + apkUri.toString());
        Log.d(TAG, "File size: " + (apkFile.length() / 1024) + " KB");

        // Start installation
        try {
            context.startActivity(intent);
            Log.d(TAG, "Install intent started successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to start install intent", e);
            // Rethrown so that installNextApk reports it through onError.
            throw new RuntimeException("Could not start installation: " + e.getMessage());
        }
    }

    /**
     * Get URI for APK file, using FileProvider if necessary
     */
    private Uri getApkUri(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Use FileProvider for Android 7.0+
            String authority = context.getPackageName() + ".fileprovider";
            try {
                return FileProvider.getUriForFile(context, authority, apkFile);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "FileProvider failed for: " + apkFile.getAbsolutePath(), e);
                // Fallback to file URI (may not work due to security)
                return Uri.fromFile(apkFile);
            }
        } else {
            // Direct file URI for older versions
            return Uri.fromFile(apkFile);
        }
    }

    /**
     * Check if legacy method is supported (always true, but may have limitations)
     */
    public static boolean isSupported(Context context) {
        return true; // Always supported as fallback
    }

    /**
     * Get information about legacy installer capabilities
     */
    public String getInstallerType() {
        return "Legacy Intent-based installer";
    }

    /**
     * Check if multiple APKs are supported (limited with legacy method)
     */
    public boolean supportsMultipleApks() {
        return true; // Can handle multiple APKs by installing them sequentially
    }

    /**
     * Cleanup when installer is done
     */
    public void cleanup() {
        sortedApkFiles = null;
        callback = null;
        targetPackageName = null;
        currentApkIndex = 0;
        Log.d(TAG, "LegacyInstaller cleaned up");
    }

    /**
     * Get user-friendly description of what the installer will do
     */
    public String getInstallationMethodDescription() {
        // Depends on installApkFiles having run. Before that, or after cleanup, it returns the
        // single-file text.
        if (sortedApkFiles != null && sortedApkFiles.size() > 1) {
            return "Sequential installation of " + sortedApkFiles.size() + " APK files.\n" +
                    "You will need to approve each APK installation manually.";
        } else {
            return "Standard APK installation using system installer.";
        }
    }

    /**
     * Check if any APK files appear to be split APKs
     */
    public boolean hasSplitApks() {
        if (sortedApkFiles == null) return false;

        for (File file : sortedApkFiles) {
            String name = file.getName().toLowerCase();
            // Unlike the sort, this check does not exclude names containing "base.apk".
            if (name.contains("split") || name.contains("config")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get warning message about split APKs if applicable
     */
    public String getSplitApkWarning() {
        if (!hasSplitApks()) return null;

        return "This XAPK contains split APK files. On older Android versions, " +
                "you may need to install each APK separately and some features might not work correctly.";
    }
}

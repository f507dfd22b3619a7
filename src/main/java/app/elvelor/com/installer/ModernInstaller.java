/*
 * Installs one or more APK files as a single PackageInstaller session. installApkFiles wraps the
 * work so that any exception reaches the caller as callback.onError. installUsingPackageInstaller
 * creates a full-install session sized to the files' total length, streams each file into it under
 * its own name, then commits with a broadcast IntentSender aimed at InstallResultReceiver. The
 * success callback therefore means only that the session was submitted; the real outcome is
 * delivered later to that receiver.
 */
package app.elvelor.com.installer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Handles modern APK installation methods for Android 5.0+ (API 21+)
 * Responsible for: Installing XAPK files using PackageInstaller API
 */
public class ModernInstaller {

    private static final String TAG = "ModernInstaller";

    private Context context;

    public ModernInstaller(Context context) {
        this.context = context;
    }

    /**
     * Install APK files using modern PackageInstaller
     * Handles both single APK and split APK installations
     */
    public void installApkFiles(List<File> apkFiles, XapkInstaller.InstallationCallback callback) {
        try {
            installUsingPackageInstaller(apkFiles, callback);
        } catch (Exception e) {
            Log.e(TAG, "Package installer failed", e);
            callback.onError("Modern installation failed: " + e.getMessage());
        }
    }

    /**
     * Install using Android's PackageInstaller API (Android 5.0+)
     */
    private void installUsingPackageInstaller(List<File> apkFiles, XapkInstaller.InstallationCallback callback) throws IOException {
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();

        // Create installation session
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppLabel("XAPK Installation");

        // Calculate total size of all APK files
        long totalSize = 0;
        for (File apk : apkFiles) {
            // Sum of the byte lengths; for example, a 20 MB base plus a 3 MB split gives 23 MB as
            // the session's size hint.
            totalSize += apk.length();
        }
        params.setSize(totalSize);

        int sessionId = packageInstaller.createSession(params);
        PackageInstaller.Session session = packageInstaller.openSession(sessionId);

        try {
            // Add all APK files to the session
            for (int i = 0; i < apkFiles.size(); i++) {
                File apkFile = apkFiles.get(i);
                String fileName = apkFile.getName();

                // Progress starts at 60 and rises by 15 per file: 60, 75 and 90 for the first
                // three.
                callback.onProgress(60 + (i * 15), "Adding to session: " + fileName);

                // Passing the file length tells the session how many bytes this entry will hold;
                // try-with-resources closes both streams even if copying fails.
                try (OutputStream out = session.openWrite(fileName, 0, apkFile.length());
                     FileInputStream in = new FileInputStream(apkFile)) {

                    copyStream(in, out);
                    // fsync flushes the written bytes to storage before the stream closes and the
                    // next file is added.
                    session.fsync(out);

                    Log.d(TAG, "Added to session: " + fileName);
                }
            }

            // Create intent for installation result
            Intent intent = new Intent(context, InstallResultReceiver.class);
            // Using sessionId as the request code gives each session its own PendingIntent instead
            // of reusing one from an earlier session.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, sessionId, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_MUTABLE :
                            PendingIntent.FLAG_UPDATE_CURRENT);

            // Commit the session
            session.commit(pendingIntent.getIntentSender());

            callback.onProgress(90, "Committing installation...");
            callback.onSuccess("Installation submitted to system installer");

        } catch (Exception e) {
            // Any failure before commit abandons the session so its partial files are discarded,
            // then rethrows for installApkFiles to report.
            session.abandon();
            throw e;
        } finally {
            // Runs on both paths and releases this handle; closing does not cancel a session that
            // was already committed.
            session.close();
        }
    }

    /**
     * Copy data from input stream to output stream
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;

        // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is written with
        // its actual length.
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }
}

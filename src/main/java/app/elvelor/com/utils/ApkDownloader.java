/*
 * Constructing the object starts the whole job. The constructor reports "starting" and spawns a
 * worker thread that streams the file into the downloads folder under the app's files directory.
 * Progress and states are posted through a main-thread handler. When the stream completes, install
 * runs on the main thread and picks the installer by file type. The host must forward its
 * onActivityResult calls here for the install outcome to be reported.
 */
package app.elvelor.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.elvelor.com.installer.InstallerFileInfo;
import app.elvelor.com.installer.XApkInstallView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app's file into the app's storage as soon as it is created, then installs it: an APK
 * through the system installer, whose result comes back through onActivityResult, an XAPK through
 * XApkInstallView. Every state reaches UpdateState on the main thread.
 */
public class ApkDownloader {
    private static final String TAG = "ApkDownloader";
    /**
     * Request code that ties the installer's result to this class; onActivityResult ignores every
     * other code.
     */
    private static final int REQUEST_INSTALL = 4001;

    /**
     * Receives status strings such as downloading, download_failed, install_initiated and
     * install_success, plus whole-percent progress.
     */
    public interface UpdateState {
        void update(String state);

        void updateProgress(int progress);
    }

    private final Activity activity;
    private final InstallerFileInfo fileInfo;
    private final UpdateState state;
    /**
     * Bound to the main looper so callbacks from the worker thread reach the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public ApkDownloader(Activity activity, InstallerFileInfo fileInfo, UpdateState state) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.state = state;
        // This first update runs on the caller's thread, before the worker starts; all later ones
        // are posted.
        state.update("starting");
        new Thread(this::download).start();
    }

    private void download() {
        File dir = new File(activity.getFilesDir(), "downloads");
        File file = new File(dir, Uri.parse(fileInfo.getFileUrl()).getLastPathSegment());
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(fileInfo.getFileUrl()).openConnection();
            try {
                // A non-200 reply is turned into an IOException so it takes the same failure path
                // as network errors.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no length, and progress then stays at 0 until
                // install.
                long total = connection.getContentLengthLong();
                report("downloading");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    int shown = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // For example, 3,000,000 of 12,000,000 bytes gives 25. done is a long, so
                        // done * 100 does not overflow for large files.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent changes, so the main thread gets about
                        // one update per percent instead of one per 8 KB buffer.
                        if (progress != shown) {
                            shown = progress;
                            main.post(() -> state.updateProgress(progress));
                        }
                    }
                }
            } finally {
                // Closes the connection whether the copy finished or threw.
                connection.disconnect();
            }
            // Reached only after the output stream is closed, so the installer sees the complete
            // file.
            main.post(() -> install(file));
        } catch (IOException e) {
            Log.e(TAG, "Download failed: " + fileInfo.getFileUrl(), e);
            report("download_failed");
        }
    }

    private void install(File file) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // in one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // Only the exact string xapk uses the bundle installer; any other type, including null,
        // goes to the system package installer.
        if ("xapk".equals(fileInfo.getFileType())) {
            Intent intent = new Intent(activity, XApkInstallView.class)
                    .setData(uri)
                    .putExtra("fileInfo", fileInfo)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                    .setData(uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_RETURN_RESULT, true);
            // Started from the fragment while it is added, so that the result comes back to its onActivityResult.
            if (state instanceof Fragment && ((Fragment) state).isAdded()) {
                ((Fragment) state).startActivityForResult(intent, REQUEST_INSTALL);
            } else {
                // Fallback when the callback is not an attached fragment; the result then arrives
                // at the activity.
                activity.startActivityForResult(intent, REQUEST_INSTALL);
            }
        }
        // Reported on both paths as soon as the installer is launched, not when it finishes.
        state.update("install_initiated");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_INSTALL) {
            return;
        }
        // Any code other than OK and CANCELED, such as RESULT_FIRST_USER, counts as a failure.
        if (resultCode == Activity.RESULT_OK) {
            state.update("install_success");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            state.update("install_canceled");
        } else {
            state.update("install_failed");
        }
    }

    /**
     * Used from the worker thread, so the state change is posted to the main thread.
     */
    private void report(String newState) {
        main.post(() -> state.update(newState));
    }
}

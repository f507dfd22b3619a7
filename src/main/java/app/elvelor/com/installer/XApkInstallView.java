/*
 * Installs an XAPK whose URI arrives in the launching Intent, and shows the app's name and logo
 * from an InstallerFileInfo extra. The install starts only on first creation, so an activity
 * recreated with saved state does not start a second install. A worker thread reads the package
 * info and then runs XapkInstaller, whose callbacks switch to the main thread. A success with a
 * known package name hands over to InstallationMonitor, and every other outcome ends in noAction's
 * finished panel with only the close button.
 */
package app.elvelor.com.installer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.elvelor.com.R;
import app.elvelor.com.databinding.ActivityXapkBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;

public class XApkInstallView extends AppCompatActivity {
    private static final String TAG = "XApkInstallActivity";

    private XapkInstaller xapkInstaller;
    private InstallationMonitor installationMonitor;
    /**
     * Written by the worker thread in installXapk; it decides whether onSuccess starts monitoring
     * and whether openInstalledApp does anything.
     */
    private String installingPackageName = null;

    private ActivityXapkBinding bnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bnd = ActivityXapkBinding.inflate(getLayoutInflater());
        setContentView(bnd.getRoot());

        // Installer callbacks may arrive on the worker thread, so each one posts its view changes
        // with runOnUiThread.
        xapkInstaller = new XapkInstaller(this, new XapkInstaller.InstallationCallback() {
            @Override
            public void onProgress(int progress, String message) {
                runOnUiThread(() -> {
                    bnd.progressBar.setProgress(progress);
                    bnd.tvStatus.setText(message);
                });
            }

            @Override
            public void onSuccess(String message) {
                runOnUiThread(() -> {
                    bnd.progressBar.setProgress(100);
                    bnd.tvStatus.setText(message);
                    // With a package name the monitor decides the final panel; without one the
                    // finished panel is shown at once.
                    if (installingPackageName != null) {
                        startInstallationMonitoring();
                    } else {
                        noAction();
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    bnd.tvStatus.setText("Error: " + error);
                    noAction();
                    installingPackageName = null;
                    Toast.makeText(XApkInstallView.this, error, Toast.LENGTH_LONG).show();
                });
            }
        });

        installationMonitor = new InstallationMonitor(this);

        Uri uriPath = getIntent().getData();
        // The extra is cast to InstallerFileInfo and read further down for the title and the logo.
        InstallerFileInfo file = (InstallerFileInfo) getIntent().getSerializableExtra("fileInfo");

        // A null savedInstanceState means first creation, so a recreated activity does not start
        // the install again.
        if (uriPath != null && savedInstanceState == null) {
            // The stream is opened but never read, so an unreadable URI throws an IOException here
            // and the install is skipped.
            try (InputStream inputStream = getContentResolver().openInputStream(uriPath)) {
                installXapk(uriPath);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Install failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        bnd.btnOpen.setOnClickListener(view -> openInstalledApp());

        bnd.btnClose.setOnClickListener(view -> finish());

        bnd.tvTitle.setText(file.getAppName());
        bnd.headerBar.setTitle(file.getAppName());

        // Glide shows the launcher icon while the logo loads and also when loading fails.
        Glide.with(this)
                .load(file.getLogo())
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(bnd.imgLogo);
    }

    /**
     * Shows the finished panel with close but no open button. It is used for success without a
     * package name, for errors, for failure and for timeout.
     */
    private void noAction() {
        bnd.viewInstallSuccess.setVisibility(View.VISIBLE);
        bnd.btnOpen.setVisibility(View.GONE);
        bnd.btnClose.setVisibility(View.VISIBLE);
    }

    private void installXapk(Uri uri) {
        // The installing panel replaces the finished panel, so only progress is visible while the
        // install runs.
        bnd.viewInstallSuccess.setVisibility(View.GONE);
        bnd.viewInstalling.setVisibility(View.VISIBLE);
        bnd.progressBar.setProgress(0);
        bnd.tvStatus.setText("Starting installation...");

        // Reset monitoring
        installingPackageName = null;

        // Extract package info in background
        new Thread(() -> {
            try {
                PackageInfo packageInfo = xapkInstaller.extractPackageInfo(uri);
                if (packageInfo != null) {
                    installingPackageName = packageInfo.packageName;
                    Log.d(TAG, "Installing package: " + installingPackageName);
                }
            } catch (Exception e) {
                Log.w(TAG, "Could not extract package info", e);
            }

            // Start actual installation
            xapkInstaller.installXapk(uri);
        }).start();
    }

    private void startInstallationMonitoring() {
        if (installingPackageName == null) {
            Log.w(TAG, "No package name to monitor");
            return;
        }

        bnd.tvStatus.setText("installation...");

        installationMonitor.startMonitoring(installingPackageName, new InstallationMonitor.MonitorCallback() {
            @Override
            public void onInstallationCompleted(String packageName, String appName) {
                runOnUiThread(() -> {
                    // Unlike noAction, this leaves btnOpen's visibility as the layout set it.
                    bnd.viewInstalling.setVisibility(View.GONE);
                    bnd.tvStatus.setText("Installation completed successfully!");
                    bnd.viewInstallSuccess.setVisibility(View.VISIBLE);
                    Toast.makeText(XApkInstallView.this,
                            "App installed successfully!", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onInstallationFailed() {
                runOnUiThread(() -> {
                    bnd.tvStatus.setText("Installation failed or cancelled");
                    // Clearing the name makes openInstalledApp do nothing after a failed or
                    // cancelled install.
                    installingPackageName = null;
                    noAction();

                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(() -> {
                    bnd.tvStatus.setText("Installation monitoring timeout");
                    Toast.makeText(XApkInstallView.this,
                            "Installation may still be in progress. Check your app drawer.",
                            Toast.LENGTH_LONG).show();
                    noAction();
                });
            }
        });
    }

    private void openInstalledApp() {
        if (installingPackageName != null) {
            try {
                // Try to launch the installed app
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(installingPackageName);
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity.
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Toast.makeText(this, "Cannot launch app", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error launching app: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The monitor is stopped and the installer cleaned up, so no callbacks reach this finished
        // activity through them.
        super.onDestroy();

        // Clean up monitoring
        if (installationMonitor != null) {
            installationMonitor.stopMonitoring();
        }

        // Clean up installer
        if (xapkInstaller != null) {
            xapkInstaller.cleanup();
        }
    }
}

/*
 * Lets the user pick an XAPK file and install it, showing progress and a button to launch the
 * result. A click on the select button runs the permission checks: storage read on API 23 and
 * later, then install-unknown-apps on API 26 and later. Either check can detour through a
 * permission request or the settings screen, whose callbacks lead back to the file picker. The
 * picked URI goes to a worker thread that first tries to read the package info and then starts
 * XapkInstaller, whose callbacks switch to the main thread. A success with a known package name
 * hands over to InstallationMonitor, whose result decides the final screen, and onDestroy stops
 * the monitor and cleans up the installer.
 */
package app.elvelor.com.installer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.elvelor.com.R;
import app.elvelor.com.databinding.ActivityXapkBinding;

public class XApkInstallSelectActivity extends AppCompatActivity {
    private static final String TAG = "XApkInstallActivity";
    /**
     * Request code for the legacy file-picker call; onActivityResult matches it to recognise the
     * picker's result.
     */
    private static final int PICK_XAPK_FILE = 1001;

    private ProgressBar progressBar;
    private TextView tvStatus;
    private Button btnSelectXapk;
    private Button btnOpenApp;
    private XapkInstaller xapkInstaller;
    private InstallationMonitor installationMonitor;
    /**
     * Written by the worker thread in installXapk and left null when the package info cannot be
     * read; it decides whether onSuccess starts monitoring and whether openInstalledApp does
     * anything.
     */
    private String installingPackageName = null;
    /**
     * Holds the app name read together with the package name, cleared at the start of each
     * install.
     */
    private String installedAppName = null;

    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<Intent> installPermissionLauncher;
    private ActivityXapkBinding bnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bnd = ActivityXapkBinding.inflate(getLayoutInflater());
        setContentView(bnd.getRoot());

        initViews();
        // The launchers are registered during onCreate because registerForActivityResult must be
        // called before the activity is started.
        initPermissionLaunchers();
        initInstaller();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        tvStatus = findViewById(R.id.tvStatus);
        btnOpenApp = findViewById(R.id.btnOpen);
        // The layout's close button is reused as the select button, so its text is replaced here.
        btnSelectXapk = findViewById(R.id.btnClose);
        btnSelectXapk.setText("Select XAPK File");
        btnSelectXapk.setOnClickListener(v -> checkPermissionsAndSelectFile());
        btnOpenApp.setOnClickListener(v -> openInstalledApp());

        // Initially hide the open button
        btnOpenApp.setVisibility(View.GONE);
    }

    /**
     * Both launchers lead back to selectXapkFile when their permission is in place, so a granted
     * request continues the flow the user started.
     */
    private void initPermissionLaunchers() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        // A granted storage permission opens the picker directly, without the
                        // install-permission check that checkPermissionsAndSelectFile makes.
                        selectXapkFile();
                    } else {
                        // On denial the dialog's positive button requests the permission again, so
                        // this callback can run repeatedly until the user grants or cancels.
                        showPermissionDialog();
                    }
                });

        installPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The result from the settings screen is ignored and the permission state is
                    // read again instead.
                    if (canInstallPackages()) {
                        selectXapkFile();
                    } else {
                        Toast.makeText(this, "Install permission is required", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initInstaller() {
        // Installer callbacks may arrive on the worker thread started in installXapk, so each one
        // posts its view changes with runOnUiThread.
        xapkInstaller = new XapkInstaller(this, new XapkInstaller.InstallationCallback() {
            @Override
            public void onProgress(int progress, String message) {
                runOnUiThread(() -> {
                    progressBar.setProgress(progress);
                    tvStatus.setText(message);
                });
            }

            @Override
            public void onSuccess(String message) {
                runOnUiThread(() -> {
                    progressBar.setProgress(100);
                    tvStatus.setText(message);

                    // With a known package name the select button stays disabled until the monitor
                    // reports. Without one there is nothing to monitor, so the button is
                    // re-enabled after 3000 ms.
                    if (installingPackageName != null) {
                        startInstallationMonitoring();
                    } else {
                        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                            btnSelectXapk.setEnabled(true);
                            btnSelectXapk.setText("Select XAPK File");
                        }, 3000);
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    // The progress bar is hidden here; installXapk makes it visible again on the
                    // next attempt.
                    progressBar.setVisibility(View.GONE);
                    tvStatus.setText("Error: " + error);
                    btnSelectXapk.setEnabled(true);
                    btnSelectXapk.setText("Select XAPK File");
                    // Clearing the name stops openInstalledApp from launching a package whose
                    // install failed.
                    installingPackageName = null;

                    Toast.makeText(XApkInstallSelectActivity.this, error, Toast.LENGTH_LONG).show();
                });
            }
        });

        // One monitor is created per activity and reused for every install started from this
        // screen.
        installationMonitor = new InstallationMonitor(this);
    }

    private void checkPermissionsAndSelectFile() {
        // Runtime permission checks exist only from API 23; below that the manifest grant is
        // enough and the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                // The flow continues in requestPermissionLauncher's callback once the user
                // answers.
                return;
            }
        }

        // Check install permission
        if (!canInstallPackages()) {
            showInstallPermissionDialog();
            // The flow continues in installPermissionLauncher's callback after the user returns
            // from settings.
            return;
        }

        selectXapkFile();
    }

    private boolean canInstallPackages() {
        // canRequestPackageInstalls exists from API 26; on older versions this method always
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    private void showInstallPermissionDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Install Permission Required")
                .setMessage("This app needs permission to install APK files. Please enable 'Install unknown apps' in settings.")
                .setPositiveButton("Grant Permission", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    // The package URI makes the settings screen open directly on this app's
                    // install-unknown-apps toggle.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    installPermissionLauncher.launch(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showPermissionDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Storage Permission Required")
                .setMessage("This app needs storage permission to read XAPK files. Please grant the permission.")
                .setPositiveButton("Grant Permission", (dialog, which) ->
                        requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void selectXapkFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/vnd.android.package-archive",
                "application/octet-stream",
                "*/*"
        });

        try {
            // The picker uses the request-code API rather than a launcher; its result arrives in
            // onActivityResult with PICK_XAPK_FILE.
            startActivityForResult(Intent.createChooser(intent, "Select XAPK File"), PICK_XAPK_FILE);
        } catch (Exception e) {
            Toast.makeText(this, "No file manager found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or an empty result is ignored and the screen is left unchanged.
        if (requestCode == PICK_XAPK_FILE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                installXapk(uri);
            }
        }
    }

    private void installXapk(Uri uri) {
        // The select button stays disabled until a callback enables it again, which blocks a
        // second install from starting meanwhile.
        btnSelectXapk.setEnabled(false);
        btnSelectXapk.setText("Installing...");
        btnOpenApp.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        tvStatus.setText("Starting installation...");

        // Reset monitoring
        installingPackageName = null;
        installedAppName = null;

        // Extract package info in background
        new Thread(() -> {
            try {
                PackageInfo packageInfo = xapkInstaller.extractPackageInfo(uri);
                if (packageInfo != null) {
                    installingPackageName = packageInfo.packageName;
                    installedAppName = packageInfo.appName;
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
        // onSuccess already checks for null before calling this; the guard protects any other
        // caller.
        if (installingPackageName == null) {
            Log.w(TAG, "No package name to monitor");
            return;
        }

        tvStatus.setText("Monitoring installation...");

        // Monitor callbacks post their view changes with runOnUiThread, just as the installer
        // callbacks do.
        installationMonitor.startMonitoring(installingPackageName, new InstallationMonitor.MonitorCallback() {
            @Override
            public void onInstallationCompleted(String packageName, String appName) {
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    tvStatus.setText("Installation completed successfully!");
                    btnSelectXapk.setEnabled(true);
                    btnSelectXapk.setText("Select XAPK File");

                    // Show open app button
                    btnOpenApp.setVisibility(View.VISIBLE);
                    // A null app name from the monitor gives the label "Open App".
                    btnOpenApp.setText("Open " + (appName != null ? appName : "App"));

                    Toast.makeText(XApkInstallSelectActivity.this,
                            "App installed successfully!", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onInstallationFailed() {
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    tvStatus.setText("Installation failed or cancelled");
                    btnSelectXapk.setEnabled(true);
                    btnSelectXapk.setText("Select XAPK File");
                    // Clearing the name makes openInstalledApp do nothing after a failed or
                    // cancelled install.
                    installingPackageName = null;
                });
            }

            @Override
            public void onTimeout() {
                // Unlike failure, a timeout keeps installingPackageName, because the message says
                // the install may still finish.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    tvStatus.setText("Installation monitoring timeout");
                    btnSelectXapk.setEnabled(true);
                    btnSelectXapk.setText("Select XAPK File");

                    Toast.makeText(XApkInstallSelectActivity.this,
                            "Installation may still be in progress. Check your app drawer.",
                            Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private void openInstalledApp() {
        // With no package name recorded, a click does nothing.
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

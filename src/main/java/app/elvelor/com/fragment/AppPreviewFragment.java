/*
 * Shows details for one app, identified by the package name in the fragment arguments, and lets
 * the user install or open it. onCreateView wires the description toggle and the install button,
 * then requests the app's data. The response fills the views, stores the download path and file
 * type, and only then enables the button. A click either launches the installed package or hands
 * an InstallerFileInfo to an ApkDownloader, which reports its state back through update, while
 * onResume re-reads the install state and relabels the button.
 */
package app.elvelor.com.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.elvelor.com.R;
import app.elvelor.com.app.Constants;
import app.elvelor.com.app.MakeApiRequest;
import app.elvelor.com.databinding.FragmentAppPreviewBinding;
import app.elvelor.com.installer.InstallerFileInfo;
import app.elvelor.com.interfaces.MakeApiRequestImp;
import app.elvelor.com.utils.ApkDownloader;
import app.elvelor.com.utils.Utils;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreviewFragment extends Fragment implements ApkDownloader.UpdateState {
    private FragmentAppPreviewBinding bnd;
    /**
     * downloadPath starts empty, which the install click treats as no link; appName, appLogo and
     * fileType stay null until a successful response.
     */
    private String appName, appLogo, appPackage, fileType, downloadPath = "";
    /**
     * Kept as a field so activity results can reach the instance created by the last install
     * click.
     */
    private ApkDownloader downloader;
    private boolean isInstalled = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bnd = FragmentAppPreviewBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default applies only when a bundle exists but lacks the key; with no bundle at
            // all, appPackage stays null.
            appPackage = bundle.getString("package", "app.toletzone.com");
        }
        // Stays disabled until the response supplies a download path and file type.
        bnd.btnInstallApp.setEnabled(false);
        bnd.tvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        bnd.tvAppDesc.setMaxLines(10);

        bnd.toggleSeeDescription.setOnClickListener(toggle -> {
            // The current max-line count is the toggle state: 10 means collapsed, and anything
            // else means expanded.
            if (bnd.tvAppDesc.getMaxLines() == 10) {
                bnd.tvAppDesc.setMaxLines(Integer.MAX_VALUE);
                bnd.toggleSeeDescription.setText("See less");
            } else {
                bnd.tvAppDesc.setMaxLines(10);
                bnd.toggleSeeDescription.setText("Read more...");
            }
        });

        bnd.btnInstallApp.setOnClickListener(ins -> {
            if (isInstalled) {
                Utils.launchPackage(getContext(), appPackage);
            } else {
                // An empty path means the data request has not succeeded. apk and xapk both build
                // the same downloader from the same info, and any other file type does nothing.
                if (!downloadPath.isEmpty()) {
                    InstallerFileInfo info = new InstallerFileInfo(fileType, downloadPath, appName,appLogo);
                    if (fileType.equals("apk")) {
                        downloader = new ApkDownloader(requireActivity(), info, this);
                    } else if (fileType.equals("xapk")) {
                        downloader = new ApkDownloader(requireActivity(), info, this);
                    }
                } else {
                    Toast.makeText(getContext(), "Download link not found!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Runs once per view creation, and the result is not cached, so recreating the view
        // fetches again.
        String query = Constants.Api_Root + "app_data?pkg=" + appPackage;
        new MakeApiRequest(requireContext(), query, new MakeApiRequestImp() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When success is false, nothing is shown and the install button stays
                    // disabled.
                    if (response.getBoolean("success")) {
                        JSONObject data = response.getJSONObject("data");
                        appName = data.getString("name");
                        appLogo = data.getString("icon");

                        String description = data.getString("description");
                        // On API 24 and later the form of fromHtml that takes a flag is used;
                        // older releases lack that form and use the single-argument one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            bnd.tvAppDesc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            bnd.tvAppDesc.setText(Html.fromHtml(description));
                        }

                        String whatsNew = data.getString("whatnew");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            bnd.tvWhatsNew.setText(Html.fromHtml(whatsNew, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            bnd.tvWhatsNew.setText(Html.fromHtml(whatsNew));
                        }

                        bnd.tvAppName.setText(appName);
                        bnd.tvRating.setText(data.getString("rating"));
                        bnd.tvDownloads.setText(data.getString("download"));
                        bnd.tvFileSize.setText(data.getString("size"));
                        bnd.tvContactEmail.setText(data.getString("support"));
                        bnd.tvUpdateDate.setText(data.getString("last_update"));
                        bnd.tvVersion.setText(data.getString("version"));
                        bnd.tvReleaseDate.setText(data.getString("publish_date"));

                        // The launcher icon shows while the logo loads and stays if loading fails.
                        Glide.with(getContext())
                                .load(appLogo)
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .centerCrop()
                                .into(bnd.imgLogo);

                        // Read last, after the views are filled, so the button is enabled only if
                        // every earlier field parsed; a missing key throws into the catch and
                        // leaves it disabled.
                        downloadPath = data.getString("fpath");
                        fileType = data.getString("file_type");
                        bnd.btnInstallApp.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bnd != null) Toast.makeText(getContext(), "Connection Error!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (bnd == null) return;
                Toast.makeText(getContext(), "Connection Error!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponseError(JSONException error) {
                if (bnd != null) Toast.makeText(getContext(), "Connection Error!", Toast.LENGTH_LONG).show();
            }
        });
        return bnd.getRoot();
    }

    private void appButtonStateChecker() {
        // Always leaves the loading state first, then picks the label from isInstalled.
        bnd.btnInstallApp.showDefault();
        if (isInstalled) {
            bnd.btnInstallApp.setDefaultText("Open App");
        } else {
            bnd.btnInstallApp.setDefaultText("Install");
        }
    }

    @Override
    public void update(String state) {
        Log.d("State", state);
        if (bnd == null) return;
        // Both early states show the spinner, and install_initiated only changes its text. Each
        // end state, success or failure, restores the default look, and unlisted states are only
        // logged.
        if (state.equals("starting") || state.equals("downloading")) {
            bnd.btnInstallApp.showLoading();
        } else if (state.equals("install_initiated")) {
            bnd.btnInstallApp.setLoadingText("Installing");
        } else if (state.equals("download_failed") ||
                state.equals("install_success") ||
                state.equals("install_canceled") ||
                state.equals("install_failed")
        ) {
            appButtonStateChecker();
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Progress is only logged; the button shows no percentage.
        Log.d("Progress", progress + "%");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment and are passed on to the downloader; before any install click
        // there is nothing to forward to.
        if (downloader != null) {
            downloader.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bnd = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, so coming back to the screen updates the button label to the
        // current install state.
        this.isInstalled = Utils.isPackageInstalled(getContext(), appPackage);
        appButtonStateChecker();
    }
}

package app.elvelor.com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public class Utils {
    private static Utils instance;
    private final Context context;

    private Utils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Utils getInstance(Context context) {
        if (instance == null) {
            instance = new Utils(context);
        }
        return instance;
    }

    /** The versionName of the installed app, or an empty string if it can't be read. */
    public String appVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows the loading shimmer in place of the list. */
    public static void showShimmerEffect(ShimmerFrameLayout shimmer, View list) {
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        list.setVisibility(View.GONE);
    }

    /** Shows the list in place of the shimmer and ends a pull to refresh, if one is given. */
    public static void hideShimmerEffect(ShimmerFrameLayout shimmer, View list, @Nullable SwipeRefreshLayout swipe) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}

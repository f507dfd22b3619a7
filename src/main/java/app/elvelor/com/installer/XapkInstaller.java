/*
 * Reads a zip archive from a content Uri and pulls out its .apk entries. It then either hands the
 * APKs to a ModernInstaller, or reads package details from the first qualifying APK. Each job
 * first tries random-access ZipFile reading over a cache copy, and falls back to streaming with
 * ZipInputStream when that fails. Installation runs on a new background thread and reports through
 * InstallationCallback, while package info extraction runs on the caller's thread. Scratch files
 * live in the app cache dir under xapk_extract or temp_ names, which cleanup removes.
 */
package app.elvelor.com.installer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Holds the context used for cache and content access, plus the callback given at construction;
 * every call on one instance reuses the same xapk_extract directory.
 */
public class XapkInstaller {

    private static final String TAG = "XapkInstaller";

    private Context context;

    private InstallationCallback callback;

    private LegacyInstaller legacyInstaller;

    private ModernInstaller modernInstaller;

    /**
     * installXapk invokes onProgress and onError from its worker thread and also passes this
     * callback on to the modern installer.
     */
    public interface InstallationCallback {

        void onProgress(int progress, String message);

        void onSuccess(String message);

        void onError(String error);

    }

    public XapkInstaller(Context context, InstallationCallback callback) {

        this.context = context;

        this.callback = callback;

        this.legacyInstaller = new LegacyInstaller(context);

        this.modernInstaller = new ModernInstaller(context);

    }

    /**
     * Returns at once. The worker wipes and recreates cache/xapk_extract, extracts every .apk
     * entry there, then passes the list to modernInstaller. Progress runs 10, 20, 50, 60 here and
     * later steps are left to the installer. Any exception, including one from extraction, ends in
     * a single onError carrying its message.
     */
    public void installXapk(Uri xapkUri) {

        new Thread(() -> {

            try {

                callback.onProgress(10, "Opening XAPK file...");

                File extractDir = new File(context.getCacheDir(), "xapk_extract");

                // Leftovers from an earlier run are removed so the directory holds only this
                // archive's APKs.
                if (extractDir.exists()) {

                    deleteDirectory(extractDir);

                }

                extractDir.mkdirs();

                callback.onProgress(20, "Extracting XAPK contents...");

                List<File> apkFiles = extractXapkSafe(xapkUri, extractDir);

                // An archive with no .apk entries, or one where every streamed entry failed, stops
                // here without calling the installer.
                if (apkFiles.isEmpty()) {

                    callback.onError("No APK files found in XAPK");

                    return;

                }

                callback.onProgress(50, "Found " + apkFiles.size() + " APK file(s)");

                callback.onProgress(60, "Starting installation...");

                modernInstaller.installApkFiles(apkFiles, callback);

            } catch (Exception e) {

                Log.e(TAG, "Installation failed", e);

                callback.onError("Installation failed: " + e.getMessage());

            }

        }).start();

    }

    /**
     * Blocks the caller while it copies and scans the archive. It tries the ZipFile route first,
     * then the streaming route if that gives null. It returns null when neither finds an APK whose
     * manifest parses.
     */
    public PackageInfo extractPackageInfo(Uri xapkUri) {

        PackageInfo info = extractPackageInfoSafe(xapkUri);

        if (info != null) {

            return info;

        }

        return extractPackageInfoFallback(xapkUri);

    }

    private PackageInfo extractPackageInfoSafe(Uri xapkUri) {

        ZipFile zipFile = null;

        File tempFile = null;

        try {

            tempFile = copyUriToTempFile(xapkUri);

            zipFile = new ZipFile(tempFile);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = entries.nextElement();

                String entryName = entry.getName().toLowerCase();

                // Picks the base APK: names containing base.apk or main.apk, or any .apk without
                // split or config in its name. For example lib/base.apk and app.apk qualify, but
                // split_en.apk and config.xxhdpi.apk do not. Entries are tried in zip order and
                // the first that parses wins.
                if (entryName.endsWith(".apk") && (

                        entryName.contains("base.apk") ||

                                entryName.contains("main.apk") ||

                                (!entryName.contains("split") && !entryName.contains("config"))

                )) {

                    // The entry goes to its own cache file because getPackageArchiveInfo takes a
                    // path, not a stream. The temp_ prefix lets cleanup find it if an exception
                    // skips the delete below.
                    File tempApk = new File(context.getCacheDir(), "temp_" + System.currentTimeMillis() + ".apk");

                    try (InputStream is = zipFile.getInputStream(entry);

                         FileOutputStream fos = new FileOutputStream(tempApk)) {

                        copyStream(is, fos);

                    }

                    PackageInfo info = extractPackageInfoFromApk(tempApk);

                    tempApk.delete();

                    if (info != null) {

                        return info;

                    }

                }

            }

        } catch (Exception e) {

            // Any failure, including an unreadable zip, yields null so extractPackageInfo moves on
            // to the streaming fallback.
            Log.w(TAG, "Safe package info extraction failed, trying fallback", e);

        } finally {

            if (zipFile != null) {

                try {

                    zipFile.close();

                } catch (IOException e) {

                    Log.w(TAG, "Error closing zip file", e);

                }

            }

            // The full archive copy is removed whether or not an APK was found.
            if (tempFile != null && tempFile.exists()) {

                tempFile.delete();

            }

        }

        return null;

    }

    /**
     * Reads the archive straight from the content stream, without a full cache copy. It uses the
     * same name filter and first-match rule as the ZipFile route.
     */
    private PackageInfo extractPackageInfoFallback(Uri xapkUri) {

        try (InputStream inputStream = context.getContentResolver().openInputStream(xapkUri);

             BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);

             ZipInputStream zipInputStream = new ZipInputStream(bufferedStream)) {

            ZipEntry entry;

            while ((entry = zipInputStream.getNextEntry()) != null) {

                // A failure on one entry is logged and the loop goes on; getNextEntry skips any
                // unread remainder of that entry.
                try {

                    String entryName = entry.getName().toLowerCase();

                    if (entryName.endsWith(".apk") && (

                            entryName.contains("base.apk") ||

                                    entryName.contains("main.apk") ||

                                    (!entryName.contains("split") && !entryName.contains("config"))

                    )) {

                        File tempApk = new File(context.getCacheDir(), "temp_fallback_" + System.currentTimeMillis() + ".apk");

                        // ZipInputStream returns -1 at the end of the current entry, so only that
                        // entry's bytes are written, capped by extractEntryToFileSafe.
                        extractEntryToFileSafe(zipInputStream, tempApk);

                        PackageInfo info = extractPackageInfoFromApk(tempApk);

                        tempApk.delete();

                        if (info != null) {

                            return info;

                        }

                    }

                } catch (Exception e) {

                    Log.w(TAG, "Error processing entry: " + entry.getName(), e);

                }

            }

        } catch (Exception e) {

            Log.e(TAG, "Fallback package info extraction failed", e);

        }

        return null;

    }

    /**
     * If the ZipFile route throws anywhere, its partial list is dropped and the stream route
     * rewrites the same directory from the start. An exception from the stream route itself
     * propagates to installXapk.
     */
    private List<File> extractXapkSafe(Uri uri, File extractDir) throws IOException {

        try {

            return extractXapkWithZipFile(uri, extractDir);

        } catch (Exception e) {

            Log.w(TAG, "ZipFile extraction failed, trying stream method", e);

            return extractXapkWithStream(uri, extractDir);

        }

    }

    private List<File> extractXapkWithZipFile(Uri uri, File extractDir) throws IOException {

        List<File> apkFiles = new ArrayList<>();

        File tempXapk = null;

        ZipFile zipFile = null;

        try {

            tempXapk = copyUriToTempFile(uri);

            zipFile = new ZipFile(tempXapk);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = entries.nextElement();

                // Directory entries and anything not ending in .apk, in any letter case, are
                // skipped.
                if (entry.isDirectory() || !entry.getName().toLowerCase().endsWith(".apk")) {

                    continue;

                }

                String entryName = entry.getName();

                // Only the last path segment is kept, so nested entries land flat in extractDir.
                // Two entries with the same file name in different folders leave the later one on
                // disk, yet both are added to the list.
                File targetFile = new File(extractDir, new File(entryName).getName());

                try (InputStream is = zipFile.getInputStream(entry);

                     FileOutputStream fos = new FileOutputStream(targetFile)) {

                    copyStream(is, fos);

                    // A file is listed only once its copy completes; an IOException here aborts
                    // the whole ZipFile route.
                    apkFiles.add(targetFile);

                    Log.d(TAG, "Extracted APK (ZipFile): " + targetFile.getName() + " (" + targetFile.length() + " bytes)");

                }

            }

        } finally {

            if (zipFile != null) {

                try {

                    zipFile.close();

                } catch (IOException e) {

                    Log.w(TAG, "Error closing zip file", e);

                }

            }

            if (tempXapk != null && tempXapk.exists()) {

                tempXapk.delete();

            }

        }

        return apkFiles;

    }

    private List<File> extractXapkWithStream(Uri uri, File extractDir) throws IOException {

        List<File> apkFiles = new ArrayList<>();

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);

             BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);

             ZipInputStream zipInputStream = new ZipInputStream(bufferedStream)) {

            ZipEntry entry;

            while ((entry = zipInputStream.getNextEntry()) != null) {

                try {

                    if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".apk")) {

                        String entryName = entry.getName();

                        File targetFile = new File(extractDir, new File(entryName).getName());

                        extractEntryToFileSafe(zipInputStream, targetFile);

                        // Unlike the ZipFile route, this route leaves zero-length results out of
                        // the list.
                        if (targetFile.exists() && targetFile.length() > 0) {

                            apkFiles.add(targetFile);

                            Log.d(TAG, "Extracted APK (Stream): " + targetFile.getName() + " (" + targetFile.length() + " bytes)");

                        } else {

                            Log.w(TAG, "Failed to extract or empty APK: " + entryName);

                        }

                    }

                } catch (Exception e) {

                    Log.w(TAG, "Error extracting entry: " + entry.getName(), e);

                }

            }

        }

        return apkFiles;

    }

    /**
     * Copies the whole Uri content into cache as temp_xapk_<millis>.xapk, since ZipFile needs a
     * real file for random access. Callers delete the file when done.
     */
    private File copyUriToTempFile(Uri uri) throws IOException {

        File tempFile = new File(context.getCacheDir(),

                "temp_xapk_" + System.currentTimeMillis() + ".xapk");

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);

             FileOutputStream outputStream = new FileOutputStream(tempFile)) {

            copyStream(inputStream, outputStream);

        }

        return tempFile;

    }

    /**
     * Copies until end of stream in 8 KiB chunks. Neither stream is closed here; the callers'
     * try-with-resources blocks do that.
     */
    private void copyStream(InputStream source, OutputStream target) throws IOException {

        byte[] buffer = new byte[8192];

        int length;

        while ((length = source.read(buffer)) != -1) {

            target.write(buffer, 0, length);

        }

    }

    /**
     * Converts the framework's parsed manifest into this package's own PackageInfo. It returns
     * null when the file does not parse as an APK or anything throws.
     */
    private PackageInfo extractPackageInfoFromApk(File apkFile) {

        try {

            android.content.pm.PackageManager pm = context.getPackageManager();

            android.content.pm.PackageInfo packageInfo = pm.getPackageArchiveInfo(

                    apkFile.getAbsolutePath(), android.content.pm.PackageManager.GET_META_DATA);

            if (packageInfo != null) {

                String packageName = packageInfo.packageName;

                String appLabel = packageName;

                try {

                    // Filling in the source paths lets loadLabel read the label from this APK's
                    // resources. If any step fails, the package name serves as the label.
                    packageInfo.applicationInfo.sourceDir = apkFile.getAbsolutePath();

                    packageInfo.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();

                    appLabel = packageInfo.applicationInfo.loadLabel(pm).toString();

                } catch (Exception e) {

                    Log.w(TAG, "Could not load app label, using package name", e);

                }

                // A missing versionName becomes the text Unknown.
                String versionName = packageInfo.versionName != null ? packageInfo.versionName : "Unknown";

                int versionCode = packageInfo.versionCode;

                return new PackageInfo(packageName, appLabel, versionName, versionCode);

            }

        } catch (Exception e) {

            Log.w(TAG, "Could not extract package info from APK: " + apkFile.getName(), e);

        }

        return null;

    }

    /**
     * Writes the current zip entry to targetFile and throws an IOException once more than 500 MiB
     * (524,288,000 bytes) have been written. The check runs after each write, so the file can hold
     * up to 8,192 bytes past the limit when the throw happens, and it stays on disk.
     */
    private void extractEntryToFileSafe(ZipInputStream zipInputStream, File targetFile) throws IOException {

        try (FileOutputStream fos = new FileOutputStream(targetFile)) {

            byte[] buffer = new byte[8192];

            int length;

            long totalWritten = 0;

            long maxFileSize = 500 * 1024 * 1024;

            while ((length = zipInputStream.read(buffer)) != -1) {

                fos.write(buffer, 0, length);

                totalWritten += length;

                if (totalWritten > maxFileSize) {

                    throw new IOException("APK file too large: " + totalWritten + " bytes");

                }

            }

            fos.flush();

            Log.d(TAG, "Extracted " + totalWritten + " bytes to " + targetFile.getName());

        }

    }

    /**
     * Deletes children before the directory itself because File.delete fails on a non-empty
     * directory. Failures are only logged, so part of the tree may survive.
     */
    private void deleteDirectory(File dir) {

        if (dir != null && dir.exists()) {

            if (dir.isDirectory()) {

                File[] children = dir.listFiles();

                if (children != null) {

                    for (File child : children) {

                        deleteDirectory(child);

                    }

                }

            }

            boolean deleted = dir.delete();

            if (!deleted) {

                Log.w(TAG, "Could not delete: " + dir.getAbsolutePath());

            }

        }

    }

    /**
     * Removes the extraction directory and any temp_*.apk or temp_*.xapk file in the cache root.
     * That pattern covers the names built by copyUriToTempFile and by both package info routes.
     * Any cache-root file matching it is deleted, whoever created it.
     */
    public void cleanup() {

        try {

            File extractDir = new File(context.getCacheDir(), "xapk_extract");

            if (extractDir.exists()) {

                deleteDirectory(extractDir);

            }

            File cacheDir = context.getCacheDir();

            File[] tempFiles = cacheDir.listFiles();

            if (tempFiles != null) {

                for (File file : tempFiles) {

                    String name = file.getName();

                    if (name.startsWith("temp_") && (name.endsWith(".apk") || name.endsWith(".xapk"))) {

                        boolean deleted = file.delete();

                        if (deleted) {

                            Log.d(TAG, "Cleaned up temp file: " + name);

                        }

                    }

                }

            }

        } catch (Exception e) {

            Log.w(TAG, "Error during cleanup", e);

        }

    }

}

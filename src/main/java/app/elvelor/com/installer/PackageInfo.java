/*
 * Plain mutable record of a package's name, app name and version, with toString for logging.
 * Inside this package the simple name PackageInfo means this class, so the platform type is
 * written as android.content.pm.PackageInfo, as LegacyInstaller does.
 */
package app.elvelor.com.installer;

/**
 * Helper class for package information during installation
 */
public class PackageInfo {
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;

    /**
     * Leaves versionName null and versionCode 0, which toString prints as 'null' and 0.
     */
    public PackageInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public PackageInfo(String packageName, String appName, String versionName, int versionCode) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "PackageInfo{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}

package app.elvelor.com.installer;

import java.io.Serializable;

/**
 * Serializable so it can travel in Intent extras or a Bundle.
 */
public class InstallerFileInfo implements Serializable {
    private String fileType;
    private String fileUrl;
    /**
     * Holds the name passed in as appName.
     */
    private String AppName;
    private String logo;

    public InstallerFileInfo(String fileType, String fileUrl, String appName, String logo) {
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.AppName = appName;
        this.logo = logo;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
    public String getAppName() {
        return AppName;
    }
    public String getLogo() {
        return logo;
    }
}

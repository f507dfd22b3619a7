/*
 * Holds four strings describing an installer file: its type, URL, app name and logo value. It has
 * no setters and can be written with standard Java serialization.
 */
package app.elvelor.com.installer;

import java.io.Serializable;

public class InstallerFileInfo implements Serializable {
    private String fileType;
    private String fileUrl;
    private String appName;
    private String logo;

    /**
     * Values are stored as given, nulls included.
     */
    public InstallerFileInfo(String fileType, String fileUrl, String appName, String logo) {
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.appName = appName;
        this.logo = logo;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
    public String getAppName() {
        return appName;
    }
    public String getLogo() {
        return logo;
    }
}

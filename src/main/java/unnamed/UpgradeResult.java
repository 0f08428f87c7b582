package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The upgrade check's answer (fenritra-upgrade/v1/checkUpgrade): whether a newer version is out,
 * and the latest version's information.
 */
public class UpgradeResult {

    @SerializedName("needUpgrade")
    private boolean needUpgrade;

    @SerializedName("versionInfo")
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /** One published version of the app: what the upgrade dialog shows and where its package is. */
    public static class VersionInfo {
        @SerializedName("appName")
        private String appName;
        @SerializedName("versionName")
        private String versionName;
        @SerializedName("versionCode")
        private int versionCode;
        @SerializedName("downloadUrl")
        private String downloadUrl;
        @SerializedName("updateLog")
        private String updateLog;
        @SerializedName("packageSize")
        private String packageSize;

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpdateLog() {
            return updateLog == null ? "" : updateLog;
        }

        public String getPackageSize() {
            return packageSize;
        }
    }
}

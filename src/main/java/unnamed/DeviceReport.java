package unnamed;

/** The device report DeviceInfoBuilder.createReport makes: the user, the phone and the app's channel and version. */
public class DeviceReport {
    public final String userId;
    public final String reportedVersion;
    public final String secret;
    public final Boolean isLogin;
    public final String fontToken;
    public final String androidId;
    public final String reportChannel;
    public final String deviceType;
    public final String channel;
    public final String version;

    public DeviceReport(String userId, String reportedVersion, String secret, Boolean isLogin, String fontToken, String androidId, String reportChannel, String deviceType, String channel, String version) {
        this.userId = userId;
        this.reportedVersion = reportedVersion;
        this.secret = secret;
        this.isLogin = isLogin;
        this.fontToken = fontToken;
        this.androidId = androidId;
        this.reportChannel = reportChannel;
        this.deviceType = deviceType;
        this.channel = channel;
        this.version = version;
    }
}

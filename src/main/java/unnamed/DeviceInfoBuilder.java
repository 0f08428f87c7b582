/*
 * Collects account, device and build details into a DeviceReport. The constructor fixes the
 * context, the info provider, and a channel and version. createReport then reads the provider's
 * current values on each call, so each report reflects the provider's state at that moment rather
 * than at construction.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class DeviceInfoBuilder {
    public final Context context;
    public final AppInfoProvider appInfo;
    public final String channel;
    public final String version;

    public DeviceInfoBuilder(Context context, AppInfoProvider appInfo, String channel, String version) {
        this.context = context;
        this.appInfo = appInfo;
        this.channel = channel;
        this.version = version;
    }

    public DeviceReport createReport() {
        Map<AppInfoProvider.InfoKey, String> extra = appInfo.getExtraInfo();
        String userId = appInfo.getUserId();
        String secret = appInfo.getSecret();
        Boolean isLogin = appInfo.isLogin();
        String font_token = extra.get(AppInfoProvider.InfoKey.FONT_TOKEN);
        String androidId = DeviceNetworkUtils.getAndroidId(context);
        // The provider's channel and the constructor's channel are passed to DeviceReport as
        // separate arguments.
        String reportChannel = appInfo.getChannel();
        String deviceType = appInfo.getDeviceType();
        // A fresh random UUID is generated on every call, so two reports from the same builder
        // carry different values in practice.
        String reportedVersion = UUID.randomUUID().toString();
        return new DeviceReport(userId, reportedVersion, secret, isLogin, font_token, androidId, reportChannel, deviceType, channel, version);
    }
}

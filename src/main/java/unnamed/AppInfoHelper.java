package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's info string handed to routing: its package, version and channel as JSON. */
public final class AppInfoHelper {

    private AppInfoHelper() {
    }

    public static String getAppInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("packageName", AppContextHolder.getContext().getPackageName());
            info.put("versionName", AppInfo.getVersionName());
            info.put("versionCode", AppInfo.getVersionCode());
            info.put("channel", ChannelUtils.getChannel2());
        } catch (JSONException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "AppInfoHelper", e);
        }
        return info.toString();
    }
}

/*
 * Builds a JSON description of the device, app build, channel, current user, network type and
 * screen size, and logs it before returning. Several identifier fields, such as imei, idfa, mac,
 * carrier and userAgent, are always sent as empty strings. Screen width and height are sent as
 * strings. getNetworkType turns the network type name into a short digit code for the connType
 * field.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SplashDeviceInfo extends BaseService4 {


    /**
     * Any JSONException is logged and an empty JSONObject is returned, so callers always get a
     * non-null object, though it may carry no fields.
     */
    public JSONObject buildDeviceInfo() {
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("ver", "1.0");
            deviceInfo.put("udid", FastAppData.Companion.getUdid());
            deviceInfo.put("systemName", "android OS"); //操作系统
            deviceInfo.put("systemVersion", TimeUtil.getSystemVersion()); //系统版本
            deviceInfo.put("productName", TimeUtil.getProductName()); //产品名
            deviceInfo.put("productVersion", AppInfo.getVersionName());
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("partner", ChannelUtils.getChannel2()); //产品渠道
            deviceInfo.put("userName", UserPreferences.getCurrentUserId());
            deviceInfo.put("imei", "");
            deviceInfo.put("androidId", TimeUtil.getAndroidId());
            deviceInfo.put("idfa", "");
            deviceInfo.put("idv", "");
            deviceInfo.put("vendor", Build.BRAND);
            deviceInfo.put("userAgent", ""); //UA
            deviceInfo.put("connType", getNetworkType()); //网络类型

            deviceInfo.put("carrier", ""); //运营商名称
            deviceInfo.put("mac", ""); //MAC地址
            deviceInfo.put("screenWidth", String.valueOf(DimensionUtil.getScreenWidth(AppContextHolder.getContext())));
            deviceInfo.put("screenHeight", String.valueOf(DimensionUtil.getScreenHeight(AppContextHolder.getContext())));// 设备屏幕高度
            deviceInfo.put("size", "0.9");
            TLogWrapper.logTagged("SplashInterfaceService", deviceInfo.toString());
            return deviceInfo;
        } catch (JSONException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "SplashInterfaceService", e);
            return new JSONObject();
        }
    }



    /**
     * Maps "unKnow", "wifi", "2g", "3g" and "4g" to "0" through "4". Any other name, for example
     * "5g", passes through unchanged. The string switch would throw NullPointerException if the
     * name were null.
     */
    public final String getNetworkType() {
        String netType = NetworkUtils.getNetworkTypeName();
        switch (netType) {
            case "unKnow":
                netType = "0";
                break;
            case "wifi":
                netType = "1";
                break;
            case "2g":
                netType = "2";
                break;
            case "3g":
                netType = "3";
                break;
            case "4g":
                netType = "4";
                break;
            default:
                break;
        }
        return netType;
    }

}

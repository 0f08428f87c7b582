package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * What the web bridge tells a page about the user (the signed-in user, with the token) and about the
 * app and phone for a loan page.
 */
object UserInfoProvider {

    @JvmStatic
    fun getUserInfo(context: Context): JSONObject = JSONObject(LoginChecker.getUserInfo(true))

    /** The user id and the app and phone details a loan page reads. */
    @JvmStatic
    fun getLoanInfo(context: Context): JSONObject {
        val info = JSONObject()
        info.put("userId", LoginChecker.getUserId())
        info.put("channel", AppDeviceInfo.getChannel())
        info.put("UDID", AppDeviceInfo.deviceId)
        info.put("deviceModel", AppDeviceInfo.model)
        info.put("client_osversion", AppDeviceInfo.getOsVersion())
        info.put("os", "Android")
        info.put("version", AppDeviceInfo.getVersion())
        return info
    }

    /** The phone's IPv4 address (NetworkUtils); "" when it has none. */
    @JvmStatic
    fun getIpAddress(): String = NetworkUtils.getIpAddress()
}

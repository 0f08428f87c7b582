package unnamed

import android.os.Build
import org.json.JSONObject

/** The environment line TLogWrapper writes first after init: app labels and the device. */
object EnvProvider {
    @JvmStatic
    fun getEnv(): EnvProvider = this

    fun getJsonObject(): JSONObject = JSONObject()
        .put("appId", TLogWrapper.getAppIdValue())
        .put("channel", TLogWrapper.getChannel())
        .put("productName", TLogWrapper.getProductName())
        .put("processName", TLogWrapper.getProcessName())
        .put("model", Build.MODEL)
        .put("sdkInt", Build.VERSION.SDK_INT)
}

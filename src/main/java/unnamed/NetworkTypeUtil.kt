/*
 * Turns the platform's connectivity state into short codes and names. getNetworkTypeCode reads the
 * active network and, for mobile, maps the telephony network type through getMobileGeneration.
 * getNetworkName first checks isNetworkAvailable and then turns the code into a label. Every
 * lookup goes through the application context's ConnectivityManager and returns a fallback value
 * when it or the active network is missing.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission

object NetworkTypeUtil {
    fun getConnectivityManager(context: Context): ConnectivityManager? {
        // The as? cast yields null instead of throwing when the service is absent or of another
        // type.
        return context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * 根据networkType得到对应的网络分代
     *
     * @return 0未知 1 2G 2 3G 3 4G
     */
    fun getMobileGeneration(networkType: Int): String {
        // Any type not listed here, NETWORK_TYPE_NR among them, falls to "0".
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> "1"
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD -> "2"
            TelephonyManager.NETWORK_TYPE_LTE -> "3"
            else -> "0"
        }
    }

    /**
     * 获取网络类型转换后的值 1表示2g 2表示3g， 3表示4g，4表示wifi
     *
     * @return 1表示2g 2表示3g， 3表示4g，4表示wifi 0表示未知网络类型
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkTypeCode(context: Context): String {
        // Stays "0" when there is no manager, no connected active network, or a type that is
        // neither mobile nor wifi.
        var networkType = "0"
        val connectivityManager = getConnectivityManager(context)
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                val type = networkInfo.type
                when (type) {
                    ConnectivityManager.TYPE_MOBILE -> {
                        // This is a plain cast, so a missing telephony service throws here.
                        // getNetworkName catches that and returns "unknown".
                        val telephonyManager = context.applicationContext
                                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        networkType = getMobileGeneration(telephonyManager.networkType)
                    }
                    ConnectivityManager.TYPE_WIFI -> networkType = "4"
                    else -> {
                    }
                }
            }
        }
        return networkType
    }

    /**
     * 获取当前的网络类型名称
     *
     * @return wifi、4G、3G、2G、unknown 或 unavailable
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkName(context: Context): String {
        // The availability check comes first, which is how "unavailable" is told apart from
        // "unknown". Any exception gives "unknown".
        try {
            if (!isNetworkAvailable(context)) {
                return "unavailable"
            }
            val networkTypeCode = getNetworkTypeCode(context)
            // Only the codes 1 to 4 have names. "0" gives "unknown", even when isNetworkAvailable
            // returned true.
            return if ("4" == networkTypeCode) {
                "wifi"
            } else if ("3" == networkTypeCode) {
                "4G"
            } else if ("2" == networkTypeCode) {
                "3G"
            } else if ("1" == networkTypeCode) {
                "2G"
            } else {
                "unknown"
            }
        } catch (e: Exception) {
            return "unknown"
        }
    }

    /**
     * 检查网络是否可用 是否有网络
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkAvailable(context: Context): Boolean {
        // Tests isAvailable, not isConnected, so this can return true while getNetworkTypeCode,
        // which needs isConnected, still gives "0".
        val connectivityManager = getConnectivityManager(context)
        if (connectivityManager != null) {
            val info = connectivityManager.activeNetworkInfo
            if (info != null) {
                return info.isAvailable
            }
        }
        return false
    }

    /** The same check on the application context. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkAvailable(AppContextHolder.getContext())

    /**
     * 判断是否Wifi连接上
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiConnected(context: Context): Boolean {
        // netType is -1 without a manager or an active network. The result checks only the active
        // network's type, not whether it is connected.
        val cm = getConnectivityManager(context)
        val networkInfo = cm?.activeNetworkInfo
        val netType = if (cm != null && networkInfo != null) networkInfo.type else -1
        return netType == ConnectivityManager.TYPE_WIFI
    }
}

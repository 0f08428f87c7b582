/*
 * Adds Context extension functions that each look up one platform system service by its class
 * through ContextCompat.getSystemService. Each returns null when the lookup yields no service, so
 * callers must null-check before use.
 */
package unnamed

import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

fun Context.getActivityManager(): ActivityManager? {
    // ContextCompat maps the class to the matching service, which also works on API levels that
    // lack the class-based lookup.
    return ContextCompat.getSystemService(this, ActivityManager::class.java)
}

fun Context.getClipboardManager(): ClipboardManager? {
    return ContextCompat.getSystemService(this, ClipboardManager::class.java)
}

fun Context.getInputMethodManager(): InputMethodManager? {
    return ContextCompat.getSystemService(this, InputMethodManager::class.java)
}

fun Context.getLocationManager(): LocationManager? {
    return ContextCompat.getSystemService(this, LocationManager::class.java)
}

fun Context.getTelephonyManager(): TelephonyManager? {
    return ContextCompat.getSystemService(this, TelephonyManager::class.java)
}

fun Context.getWifiManager(): WifiManager? {
    return ContextCompat.getSystemService(this, WifiManager::class.java)
}

package com.beltezo.core.application;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * The one place the app reads device and privacy-sensitive system values: each call names the
 * receiver and the call's arguments (an empty array when it takes none) and is carried out on it.
 */
public final class MethodProxy {
    private MethodProxy() {
    }

    public static WifiInfo getConnectionInfo(WifiManager wifiManager, Object[] args) {
        return wifiManager.getConnectionInfo();
    }

    public static String getBSSID(WifiInfo wifiInfo, Object[] args) {
        return wifiInfo.getBSSID();
    }

    public static String getSSID(WifiInfo wifiInfo, Object[] args) {
        return wifiInfo.getSSID();
    }

    public static String getMacAddress(WifiInfo wifiInfo, Object[] args) {
        return wifiInfo.getMacAddress();
    }

    /** Static call: the receiver is null. */
    public static Enumeration<NetworkInterface> getNetworkInterfaces(Object receiver, Object[] args) throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    /** args: the flags to read the packages with. */
    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, Object[] args) {
        return packageManager.getInstalledPackages((Integer) args[0]);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager, Object[] args) {
        return activityManager.getRunningAppProcesses();
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        return telephonyManager.getSubscriberId();
    }

    /** Static Settings.Secure.getString: the receiver is null, args the resolver and the key. */
    public static String getAndroidId(Object receiver, Object[] args) {
        return Settings.Secure.getString((ContentResolver) args[0], (String) args[1]);
    }
}

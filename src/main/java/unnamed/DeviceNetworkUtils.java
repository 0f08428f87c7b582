/*
 * Gathers device and network identifiers as strings: SIM serial and IMEI numbers through the
 * SimInfoManager singleton, the Wi-Fi IPv4 address and MAC address through WifiManager or the
 * network interface list, and the Android ID. Most platform calls go through MethodProxy rather
 * than directly. The SIM serial and MAC lookups catch exceptions and return an empty string, the
 * Wi-Fi IP lookup returns an empty string for each missing piece of data, and the IMEI methods let
 * exceptions reach the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.beltezo.core.application.MethodProxy;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceNetworkUtils {
    @SuppressLint({"MissingPermission"})
    public static String getSimSerialNumber() {
        try {
            SimInfoManager.SimCardInfo simCardInfo = SimInfoManager.getInstance().getSimCardInfo();
            // Reads the slot other than the current one: with two slots, (0+1)%2 gives 1 and
            // (1+1)%2 gives 0. A null serial or any exception becomes an empty string.
            String serialNo = simCardInfo.getSerialNumber((simCardInfo.getCurrentSlot() + 1) % 2);
            return serialNo == null ? "" : serialNo;
        } catch (Exception e) {
            return "";
        }
    }

    public static String intToIp(int i) {
        return new StringBuilder(String.valueOf(i & 255)).append(".").append((i >> 8) & 255).append(".").append((i >> 16) & 255).append(".").append((i >> 24) & 255).toString();
    }

    public static String getWifiIp2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null) {
            return "";
        }
        // Returns an empty string when Wi-Fi is off, when there is no connection info, when the
        // address is 0, or when the first octet printed is 0.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = MethodProxy.getConnectionInfo(wifiManager, new Object[0]);
            Logger2.info("SimCollection", "getWifiIp() wi=" + connectionInfo);
            if (connectionInfo == null) {
                return "";
            }
            int ipAddress = connectionInfo.getIpAddress();
            Logger2.info("SimCollection", "getWifiIp() ipAdd=" + ipAddress);
            if (ipAddress == 0) {
                return "";
            }
            String intToIp = intToIp(ipAddress);
            Logger2.info("SimCollection", "getWifiIp() ip=" + intToIp);
            if (intToIp == null || intToIp.startsWith("0")) {
                return "";
            }
            return intToIp;
        }
        return "";
    }


    @SuppressLint({"MissingPermission"})
    public static String getImei() {
        SimInfoManager.SimCardInfo simCardInfo = SimInfoManager.getInstance().getSimCardInfo();
        // Uses the current slot directly and has no catch, so exceptions from SimInfoManager reach
        // the caller.
        return simCardInfo.getImeiBySlot(simCardInfo.getCurrentSlot());
    }

    @SuppressLint({"HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            // Below API 23 the MAC comes from WifiInfo; an empty value and the value
            // 02:00:00:00:00:00 are both returned as an empty string.
            if (Build.VERSION.SDK_INT < 23) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager == null) {
                    return "";
                }
                WifiInfo connectionInfo = MethodProxy.getConnectionInfo(wifiManager, new Object[0]);
                String macAddress = MethodProxy.getMacAddress(connectionInfo, new Object[0]);
                return (connectionInfo == null || TextUtils.isEmpty(macAddress)) ? "" : macAddress.equals("02:00:00:00:00:00") ? "" : macAddress;
            }
            // From API 23 on, scans the interfaces for the first one named wlan0, ignoring case;
            // if none matches the result is empty.
            for (NetworkInterface networkInterface : Collections.list(MethodProxy.getNetworkInterfaces(null, new Object[0]))) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                } else {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each byte prints as two uppercase hex digits and a colon, with negative
                    // bytes shown unsigned, so {0x0A, 0xFF} gives "0A:FF:"; the trailing colon is
                    // then removed, and an empty address stays empty.
                    for (byte b : hardwareAddress) {
                        stringBuilder.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getSecondImei() {
        SimInfoManager.SimCardInfo simCardInfo = SimInfoManager.getInstance().getSimCardInfo();
        // Same (slot+1)%2 mapping as getSimSerialNumber, but without exception handling.
        return simCardInfo.getImeiBySlot((simCardInfo.getCurrentSlot() + 1) % 2);
    }

    public static String getAndroidId(Context context) {
        return MethodProxy.getAndroidId(null, new Object[]{context.getContentResolver(), "android_id"});
    }
}

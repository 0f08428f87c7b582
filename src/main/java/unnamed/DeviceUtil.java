/*
 * Reports device facts as values or strings: the model, Wi-Fi SSID and BSSID, total memory, and
 * the total, usable and used space on the partition holding the app's files directory. Storage
 * figures come from File.getTotalSpace and getUsableSpace on that directory. Wi-Fi details go
 * through MethodProxy calls on the WifiManager's connection info. All methods are static and keep
 * no state.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.beltezo.core.application.MethodProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtil {

    /** 将long转换为字符串 */
    public static String toStr(long val){
        return String.valueOf(val);
    }

    /**
     * 返回已使用的存储空间
     * @param context 上下文
     */
    public static String getUsedStorage(Context context){
        // Total minus usable bytes, so space the app cannot use counts as used; for example,
        // 64000000000 total and 20000000000 usable gives "44000000000".
        return DeviceUtil.toStr(DeviceUtil.getTotalStorage(context) - DeviceUtil.getAvailableStorage(context.getApplicationContext()));
    }

    /**
     * 设备型号
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * 可用存储空间
     * @param context 上下文
     * @return 可用存储空间
     */
    public static long getAvailableStorage(Context context){
        return new File(context.getFilesDir().getAbsolutePath()).getUsableSpace();
    }

    public static String getTotalMemory(){
       return  readTotalMemory();
    }

    /**
     * 获取当前 WLAN 的 BSSID
     * @param context 上下文环境
     * @return 当前 WLAN 的 BSSID
     */
    public static String getBssid(Context context){
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = MethodProxy.getConnectionInfo(wifi, new Object[0]);
        return MethodProxy.getBSSID(winfo, new Object[0]);
    }

    /** 读取系统总内存 */
    public static String readTotalMemory(){
        String result = "";
        RandomAccessFile reader = null;
        try {
            /* 读取meminfo文件 */
            reader = new RandomAccessFile("/proc/meminfo", "r");

            /* 获取meminfo第一行，系统总内存大小 */
            String line = reader.readLine();

            /* 使用正则表达式提取第一行数字，即总内存 */
            Matcher matcher = Pattern.compile("(\\d+)").matcher(line);
            String memoryRaw = "";
            // Keeps the last run of digits on the line; for "MemTotal: 3848080 kB" that is
            // 3848080.
            while (matcher.find()){
                memoryRaw = matcher.group(1);
            }
            reader.close();
            // Multiplies kB by 1024 to get bytes; String.valueOf on a double gives scientific
            // form, so 3848080 becomes "3.94043392E9".
            result = String.valueOf(Double.parseDouble(memoryRaw) * 1024.0);
        } catch (IOException e) {
            // On a read error the method returns an empty string.
            TLogWrapper.logThrowableOnly("其他", "base", "DeviceUtil", e);
        } finally {
            if (null != reader){
                try {
                    reader.close();
                } catch (IOException e) {
                    TLogWrapper.logThrowableOnly("其他", "base", "DeviceUtil", e);
                }
            }
        }
        return result;
    }

    public static long getTotalStorage(Context context) {
        return new File(context.getFilesDir().getAbsolutePath()).getTotalSpace();
    }

    public static String getTotalStorageString(Context context) {
        return toStr(getTotalStorage(context.getApplicationContext() ));
    }

    /**
     * 当前 Wlan 的 SSID
     */
    public static String getSsid(){
        // Same lookup as getBssid, but it takes the context from AppContextHolder and asks
        // MethodProxy for the SSID.
        return MethodProxy.getSSID(MethodProxy.getConnectionInfo((WifiManager) AppContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE), new Object[0]), new Object[0]);
    }
}

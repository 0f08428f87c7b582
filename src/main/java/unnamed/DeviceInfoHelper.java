/*
 * Returns telephony identifiers when the platform provides them, and otherwise a random 16-byte
 * value in hex. getDeviceId and getSubscriberId work the same way: each looks up TelephonyManager
 * through the given Context, reads the value through MethodProxy and swallows any exception. When
 * the result is null or empty, each falls back to generateFallbackId.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.beltezo.core.application.MethodProxy;

import java.util.Random;

public class DeviceInfoHelper {
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    deviceId = MethodProxy.getDeviceId(telephonyManager);
                }
            }
        } catch (Exception ignored) {
        }

        // A null context, a missing service or a thrown exception all leave deviceId null, so
        // every failure ends here in a new random id. Repeated calls on such a device can
        // therefore return different values.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateFallbackId();
        }

        return deviceId;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = null;

        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    subscriberId = MethodProxy.getSubscriberId(telephonyManager);
                }
            }
        } catch (Exception ignored) {
        }

        // The same fallback as getDeviceId, so a failed lookup never returns an empty subscriber
        // id.
        if (StringUtils.isEmpty(subscriberId)) {
            subscriberId = generateFallbackId();
        }

        return subscriberId;
    }

    /**
     * Builds 16 bytes from four 4-byte blocks in order: seconds since the epoch truncated to int,
     * the low 32 bits of nanoTime, then two Random ints. The bytes are then hex-encoded.
     */
    public static final String generateFallbackId() {
        int currTime = (int) (System.currentTimeMillis() / 1000L);
        int random = (int) System.nanoTime();
        int pid = (new Random()).nextInt();
        byte[] timeBytes = ByteConverter.intToBytes(currTime);
        byte[] randomBytes = ByteConverter.intToBytes(random);
        byte[] pidBytes = ByteConverter.intToBytes(pid);
        byte[] result = ByteConverter.intToBytes((new Random()).nextInt());
        byte[] bytes = new byte[16];
        System.arraycopy(timeBytes, 0, bytes, 0, 4);
        System.arraycopy(randomBytes, 0, bytes, 4, 4);
        System.arraycopy(pidBytes, 0, bytes, 8, 4);
        System.arraycopy(result, 0, bytes, 12, 4);
        return HexUtils.toHexString(bytes);
    }
}

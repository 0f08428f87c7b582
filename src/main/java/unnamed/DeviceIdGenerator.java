/*
 * Builds an uppercase dashed id from ten bytes of time, a process-wide counter and the process id,
 * plus the first 12 hex digits of an MD5 of the device key. Each construction overwrites the
 * static deviceId, and toString returns that static value, so every instance reports the latest
 * id.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceIdGenerator {
    public static final AtomicLong sequence = new AtomicLong(0L);
    public static String deviceId;

    // Bytes 0-3: seconds, 4-5: milliseconds, 6-7: sequence, 8-9: process id.
    public DeviceIdGenerator( AppInfoProvider appInfoProvider) {
        byte[] bytes = new byte[10];
        this.fillTimestamp(bytes);
        this.fillSequence(bytes);
        this.fillProcessId(bytes);
        String keyHash = Md5Util2.md5(appInfoProvider.getDeviceKey());
        String idHex = HexUtils.toHexString(bytes);
        Locale locale = Locale.US;
        // With two hex digits per byte, the 20 digits split 12-4-4 (time, sequence, pid); the 12
        // hash digits follow, giving a 12-4-4-12 layout.
        String id = String.format(locale, "%s-%s-%s-%s", idHex.substring(0, 12), idHex.substring(12, 16), idHex.subSequence(16, 20), keyHash.substring(0, 12));
        id = id.toUpperCase(locale);
        deviceId = id;
    }
    /**
     * Keeps only the low 16 bits, written high byte first (the ByteBuffer default); for example,
     * 999 ms gives 0x03, 0xE7.
     */
    public static byte[] shortBytes(long longValue) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short)((int)longValue));
        ByteOrder order = ByteOrder.BIG_ENDIAN;
        buffer.order(order);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }
    public final void fillProcessId(byte[] bytes) {
        byte[] pidBytes = DeviceIdGenerator.shortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        bytes[8] = pidBytes[0];
        bytes[9] = pidBytes[1];
    }
    public final void fillSequence(byte[] bytes) {
        // incrementAndGet makes the first id use 1 and gives concurrent constructions distinct
        // values until the 16-bit field wraps at 65536.
        byte[] sequenceBytes = DeviceIdGenerator.shortBytes(sequence.incrementAndGet());
        bytes[6] = sequenceBytes[0];
        bytes[7] = sequenceBytes[1];
    }
    public final void fillTimestamp(byte[] bytes) {
        long time = (new Date()).getTime();
        long seconds = time / 1000L;
        long millis = time % 1000L;
        byte[] secondBytes = DeviceIdGenerator.intBytes(seconds);
        bytes[0] = secondBytes[0];
        bytes[1] = secondBytes[1];
        bytes[2] = secondBytes[2];
        bytes[3] = secondBytes[3];
        byte[] millisBytes = DeviceIdGenerator.shortBytes(millis);
        bytes[4] = millisBytes[0];
        bytes[5] = millisBytes[1];
    }
    /**
     * Seconds are truncated to 32 bits and written high byte first.
     */
    public static byte[] intBytes(long longValue) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt((int) longValue);
        ByteOrder order = ByteOrder.BIG_ENDIAN;
        buffer.order(order);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    @Override
    public String toString() {
         return deviceId;
    }
}

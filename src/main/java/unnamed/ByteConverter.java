package unnamed;

/** Byte forms of numbers (DeviceInfoHelper's fallback id). */
public class ByteConverter {
    /** The four bytes of value, high byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}

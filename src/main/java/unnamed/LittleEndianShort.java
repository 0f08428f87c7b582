package unnamed;

/**
 * An unsigned 16-bit value stored as two little-endian bytes.
 */
public final class LittleEndianShort implements Cloneable {
    /**
     * The internal value
     */
    public int value;

    /**
     * Public contructor
     */
    public LittleEndianShort(int v) {
        // The value is stored without a range check. Values outside 0..65535 keep their extra bits
        // until serialized, when only the low 16 bits survive.
        value = v;
    }

    /**
     * Public contructor
     */
    public LittleEndianShort(byte[] b, int i) {
        // Reads bytes i and i+1, so i + 1 must be within the array.
        value = fromBytesAt(b, i);
    }

    /**
     * Gets the bytes of this short as a byte array
     *
     * @return an array of bytes containing 2 bytes for this short
     */
    public byte[] toByteArray() {
        byte[] b = new byte[2];

        // The low byte comes first. For example, 0x1234 gives {0x34, 0x12}.
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value & 0xFF00) >> 8);

        return b;
    }

    /**
     * Gets the int internal representation
     *
     * @return an int representing this class
     */
    public int getValue() {
        return value;
    }

    /**
     * Tests for equality
     *
     * @param o the object to compare
     * @return true if equals, false otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LittleEndianShort)) { return false; }

        // Equality and the hash use the full int. So 0x10001 and 1 differ here even though both
        // serialize to {0x01, 0x00}.
        return value == ((LittleEndianShort) o).getValue();
    }

    /**
     * Gets a has code for this object, based on its int value
     *
     * @return this objects hash
     */
    @Override
    public int hashCode() {
        return value;
    }

    /**
     * Gets the internal representation as an array of bytes.
     *
     * @param val the integer to convert
     * @return a byte[] containing the 2 bytes representing this integer
     */
    public static byte[] toBytes(int val) {
        byte[] b = new byte[2];

        b[0] = (byte) (val & 0xFF);
        b[1] = (byte) ((val & 0xFF00) >> 8);

        return b;
    }

    /**
     * Gets the internal int representation (java like) from the short.
     *
     * @param b the bytes to reverse
     * @return an int representation of this class
     */
    public static int fromBytes(byte[] b) {
        return fromBytesAt(b, 0);
    }

    /**
     * Gets this int (java like) from an array of bytes, positioned
     * at a certain index.
     *
     * @param b the bytes to convert
     * @param i the position where to start
     * @return an integer (java int like) representing the short read from bytes
     */
    public static int fromBytesAt(byte[] b, int i) {
        int value = 0;

        // The masks undo Java's sign extension of bytes, so 0xFF reads as 255, not -1. The result
        // is always 0..65535, and {0x34, 0x12} reads as 0x1234, which is 4660.
        value += 0xFF & b[i];
        value += (b[i + 1] << 8) & 0xFF00;

        return value;
    }
}

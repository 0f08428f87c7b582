/*
 * Wraps a byte array with content-based equality and a hash code computed once and cached.
 * copyFrom and encodeUtf8 build their arrays fresh. The constructor keeps the caller's array as
 * given, so later writes to that array show through.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[]{});

    public final byte[] data;

    /**
     * Copies byteCount bytes starting at offset. Out-of-range arguments make System.arraycopy
     * throw IndexOutOfBoundsException.
     */
    public static ByteString copyFrom(byte[] bytes, int offset, int byteCount) {
        byte[] copy = new byte[byteCount];
        System.arraycopy(bytes, offset, copy, 0, byteCount);
        return new ByteString(copy);
    }

    public static ByteString encodeUtf8(String value) {
        try {
            return new ByteString(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    /**
     * Cached hashCode result; 0 means it has not been computed yet.
     */
    public volatile int hash = 0;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public void copyTo(byte[] dest, int sourcePos, int destPos, int length) {
        System.arraycopy(data, sourcePos, dest, destPos, length);
    }

    public int size() {
        return data.length;
    }

    public InputStream newInput() {
        return new ByteArrayInputStream(data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ByteString)) {
            return false;
        }

        ByteString other = (ByteString) o;

        if (data.length != other.data.length) {
            return false;
        }
        for (int i = 0; i < data.length; i++) {
            if (data[i] != other.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            // Starts from the length, then folds in each signed byte with multiplier 31. For
            // example, bytes {1, 2} give (2×31+1)×31+2 = 1955.
            h = data.length;
            for (byte aData : data) {
                h = h * 31 + (int) aData;
            }
            // A computed 0 is stored as 1 so it cannot be confused with the not-yet-computed
            // marker.
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }
}

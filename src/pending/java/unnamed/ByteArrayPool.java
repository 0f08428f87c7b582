/*
 * Adapts plain byte arrays for an array pool: each element is one byte, so an array's size is its
 * length and newArray(n) allocates n bytes.
 */
package unnamed;

public final class ByteArrayPool implements ArrayPoolAdapter<byte[]> {
    @Override
    public String getName() {
        return "ByteArrayPool";
    }

    @Override
    public int getElementSize() {
        return 1;
    }

    @Override
    public int sizeOf(byte[] value) {
        return value.length;
    }

    @Override
    public byte[] newArray(int sizeInBytes) {
        return new byte[sizeInBytes];
    }
}

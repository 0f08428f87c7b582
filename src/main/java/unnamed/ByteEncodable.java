/*
 * Encoder contract: values are passed to write, and toBytes returns the encoded bytes.
 */
package unnamed;

public interface ByteEncodable {
    void write(Object value);

    byte[] toBytes();
}

/*
 * Mutable holder pairing a name with a byte array in public fields.
 */
package unnamed;

public class BinaryPayload {

    public String name;

    public byte[] data;

    public final void setName(String name) {
        this.name = name;
    }

    public final byte[] getData() {
        return data;
    }
}

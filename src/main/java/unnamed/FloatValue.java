/*
 * Wraps one mutable float so it can be serialized; toString prints that float.
 */
package unnamed;

import java.io.Serializable;

public final class FloatValue implements Serializable {
    /**
     * The value of float.
     */
    public float value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

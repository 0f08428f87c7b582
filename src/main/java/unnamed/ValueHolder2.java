/*
 * Mutable serializable box; toString gives "null" when value is null.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder2<T> implements Serializable {
    public T value;
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}

/*
 * Mutable single-value box; the public value field can be null and can be replaced at any time.
 */
package unnamed;

import androidx.annotation.Nullable;

public class ValueHolder3<T> {

    public T value;

    public ValueHolder3(T value) {
        this.value = value;
    }

    public static <T> ValueHolder3<T> of(@Nullable T value) {
        return new ValueHolder3<>(value);
    }

    @Nullable
    public T get() {
        return value;
    }
}

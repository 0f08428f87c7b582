/*
 * Reports the size of a non-null item as an int, which the annotations require to be zero or more.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface SizeOf<T> {
    @IntRange(from = 0)
    int sizeOf(@NonNull T data);
}

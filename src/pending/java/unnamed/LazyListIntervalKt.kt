package unnamed

import androidx.compose.foundation.lazy.layout.IntervalList

/**
 * Traverses the intervals from [fromIndex] to [toIndex],
 * calling [block] for each of them.
 */
inline fun <T> IntervalList<T>.forEach(
    fromIndex: Int = 0,
    toIndex: Int = size - 1,
    noinline block: (IntervalList.Interval<T>) -> Unit
) {
    // The member forEach takes precedence over this extension, so this call delegates and does not
    // recurse.
    forEach(
        fromIndex,
        toIndex,
        block
    )
}

/*
 * Read-only view over a slice of source. It is empty until setRange passes its bounds to
 * checkRangeIndexes against source's current size. After that, get shifts each index by the start
 * offset.
 */
package unnamed

import java.util.RandomAccess

/**
 * 取同一个list的一部分区间构成子列表视图
 * 不保证[source]、[offset]、[length]的实时变化安全
 */
class RangeListView<E>(
    val source: List<E>
) : AbstractList<E>(), RandomAccess {
    var offset = 0
    var length = 0

    fun setRange(start: Int, end: Int) {
        checkRangeIndexes(start, end, source.size)

        offset = start
        length = end - start
    }

    override fun get(index: Int): E {
        checkElementIndex(index, length)
        return source[offset + index]
    }

    override val size: Int
        get() = length
}

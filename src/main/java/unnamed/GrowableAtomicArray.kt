/*
 * Wraps an AtomicReferenceArray that setAndGrow replaces with a larger copy when an index falls
 * outside it, while reads take the current array without locking.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * 可增长的原子引用数组：越界写入时扩容为 max(index + 1, 2 倍原长度) 并复制旧内容。
 */
class GrowableAtomicArray<T : Any>(initialSize: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray(initialSize)

    fun length(): Int = array.length()

    fun getOrNull(index: Int): T? {
        val a = array
        return if (index < a.length()) a.get(index) else null
    }

    @Synchronized
    fun setAndGrow(index: Int, value: T) {
        val a = array
        val len = a.length()
        if (index < len) {
            a.set(index, value)
        } else {
            // With length 4, index 5 grows to 8 and index 9 grows to 10; an initial size of 0
            // always grows to index + 1.
            val newLen = maxOf(index + 1, len * 2)
            val newArr = AtomicReferenceArray<T?>(newLen)
            // 复制旧内容到新数组
            for (i in 0 until len) newArr.set(i, a.get(i))
            newArr.set(index, value)
            array = newArr  // @Volatile 写 happens-before 后续 @Volatile 读
        }
    }
}

package unnamed

import java.util.Collections
import java.util.TreeSet

object SetUtils {

    /**
     * 创建只包含一个元素的不可变集合
     * @param t 需要放入集合的元素
     * @return 只包含一个元素的不可变集合
     */
    fun <T> singletonSet(t: T): Set<T> {
        // The returned set is immutable and holds exactly one element.
        return Collections.singleton(t)
    }

    /**
     * 创建一个排序后的 [TreeSet]
     *
     * @param t 可变参数，包含要加入集合的元素
     * @return 一个包含指定元素的排序后的 [TreeSet]
     */
    fun <T> sortedSetOf(vararg t: T): TreeSet<T> {
        // Uses natural ordering and drops duplicates, so sortedSetOf(3, 1, 3) gives [1, 3].
        val treeSet = TreeSet<T>()
        return t.toCollection(treeSet)
    }
}

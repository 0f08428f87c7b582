/*
 * A companion extension reverses a list in place through Collections.reverse, changing the
 * receiver itself.
 */
package unnamed

import java.util.Collections

/**
 * 列表工具类，提供反转功能。
 */
open class ListUtils : gd0() {

    companion object {
        /** 原地反转 List 集合的顺序。 */
        @JvmStatic
        fun <T> List<T>.reverse() {
            Collections.reverse(this)
        }
    }
}

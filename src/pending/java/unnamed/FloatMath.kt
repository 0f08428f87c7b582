/*
 * Folds one or more floats to their largest or smallest value with Math.max or Math.min. With no
 * extra values, the first value is returned unchanged.
 */
package unnamed

internal object FloatMath : FloatMathBase() {
    fun maxOf(a: Float, vararg other: Float): Float {
        var max = a
        for (e in other) max = Math.max(max, e)
        return max
    }

    fun minOf(a: Float, vararg other: Float): Float {
        var min = a
        for (e in other) min = Math.min(min, e)
        return min
    }
}

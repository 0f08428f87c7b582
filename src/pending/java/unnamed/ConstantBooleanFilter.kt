/*
 * A Predicate3 whose acceptsAll and accepts both return the fixed result for every request.
 */
package unnamed

class ConstantBooleanFilter(@JvmField val result: Boolean) : Predicate3 {
    override fun acceptsAll(): Boolean {
        return result
    }

    override fun accepts(request: ImageRequest): Boolean {
        return result
    }
}

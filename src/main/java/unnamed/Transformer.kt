package unnamed

/**
 * A contract which transforms T to V
 */
fun interface Transformer<T, V> {
    /**
     * A null result is allowed by the V? return type.
     */
    fun transform(index: T, offset: TransformContext): V?
}

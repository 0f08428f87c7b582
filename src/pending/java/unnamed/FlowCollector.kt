package unnamed

/**
 * Because of "in T", a collector of a supertype can collect a flow of a subtype.
 */
interface FlowCollector<in T> {

    /**
     * 收集
     *
     * @param value 值，来源于流
     */
    suspend fun emit(value: T)
}

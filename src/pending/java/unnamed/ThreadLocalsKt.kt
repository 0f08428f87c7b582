package unnamed

/**
 * Creates a new instance of [ThreadLocal].
 *
 * @param key Not used.
 * @return A new [ThreadLocal] instance.
 */
fun <T : Any?> newThreadLocal(key: Symbol): ThreadLocal<T> {
    // Each call makes a separate ThreadLocal whose value starts as null on every thread.
    return ThreadLocal()
}

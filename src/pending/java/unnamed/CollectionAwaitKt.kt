package unnamed

/**
 * Awaits all [Deferred] values in this collection and returns their results.
 * An empty collection yields an empty list.
 */
suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    // Empty input returns at once without creating an AwaitAll.
    if (isEmpty()) return emptyList()
    return AwaitAll<T>(toTypedArray()).await()
}

/**
 * Suspends until all given jobs are complete.
 *
 * This method is semantically equivalent to
 *
 * ```
 * jobs.forEach {
 *   it.join()
 * }
 * ```
 */
suspend fun Collection<Job>.joinAll() {
    forEach { it.join() }
}

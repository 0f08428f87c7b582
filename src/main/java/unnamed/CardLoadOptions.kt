/*
 * Loading settings with defaults: cache, retry and fallback on, four threads.
 */
package unnamed

class CardLoadOptions(
    val enableCache: Boolean = true,
    val enableRetry: Boolean = true,
    val enableFallback: Boolean = true,
    val threadCount: Int = 4,
    val priority: PerformancePolicy = PerformancePolicy.RESPECT_PERFORMANCE
)

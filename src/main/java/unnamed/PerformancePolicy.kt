/*
 * Three policy choices: ignore, respect performance, or respect all.
 */
package unnamed

enum class PerformancePolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}

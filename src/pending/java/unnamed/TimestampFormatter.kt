/*
 * Adds timestamp-to-text formatting on top of CardDelayScheduler.
 */
package unnamed

interface TimestampFormatter : CardDelayScheduler {
    fun formatTimestamp(timestamp: Long): String
}

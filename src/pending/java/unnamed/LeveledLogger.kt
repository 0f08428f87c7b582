package unnamed

/**
 * Logger that passes each message with its [LogLevel] to [log].
 */
abstract class LeveledLogger(level: LogLevel) {
    @JvmField
    var level: LogLevel

    init {
        this.level = level
    }

    /**
     * Logs a debug message.
     */
    public fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    /**
     * Logs an error message.
     */
    public fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    /**
     * Logs an info message.
     */
    public fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    /**
     * debug, error and info call this without checking level. Filtering through isLevelEnabled is
     * left to implementations.
     */
    abstract fun log(level: LogLevel?, message: String)

    /**
     * Gets whether or not the specified log level is being used.
     *
     * @param lvl A log level
     * @return true if [lvl] is not below the current level
     */
    public fun isLevelEnabled(lvl: LogLevel): Boolean {
        // True when lvl is at or above the configured level in LogLevel's ordering.
        return this.level.compareTo(lvl) <= 0
    }
}

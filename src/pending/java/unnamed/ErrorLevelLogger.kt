package unnamed

/**
 * A logger at [Level.ERROR] that drops every message.
 */
class ErrorLevelLogger : LeveledLogger(Level.ERROR) {
    /**
     * See [LeveledLogger.log].
     */
    override fun log(level: Level, msg: String) {}
}

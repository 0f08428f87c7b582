package unnamed

/** Where the HTTP layer writes its log lines (FenritraHttpLogger sends them to TLogWrapper). */
interface HttpLogger {
    fun logError(tag: String, e: Throwable)

    fun logInfo(tag: String, msg: String)

    fun logLazy(tag: String, block: () -> String)
}

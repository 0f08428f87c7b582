/*
 * Passes HTTP log calls to TLogWrapper; errors carry the caller's tag as the third argument, while
 * info and lazy messages use it as the tag.
 */
package unnamed

class FenritraHttpLogger : HttpLogger {
    override fun logError(tag: String, e: Throwable) {
        // Errors go under fixed fenritraHttp and MyMoneySms tags.
        TLogWrapper.logThrowableOnly("fenritraHttp", "MyMoneySms", tag, e)
    }

    override fun logInfo(tag: String, msg: String) {
        TLogWrapper.logTagged(tag, msg)
    }

    override fun logLazy(tag: String, block: () -> String) {
        TLogWrapper.logLazy(tag, block)
    }
}

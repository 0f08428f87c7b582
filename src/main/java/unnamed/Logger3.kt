/*
 * Tagged logging contract for lazily built messages, throwables and plain info.
 */
package unnamed

interface Logger3 {
    fun logLazy(tag: String, lazyMsg: () -> String)
    fun logError(tag: String, throwable: Throwable)
    fun logInfo(tag: String, message: String)
}

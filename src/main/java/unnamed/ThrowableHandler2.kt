/*
 * Singleton error handler whose handleError takes any Throwable and does nothing with it.
 */
package unnamed

object ThrowableHandler2 {

    fun handleError(e: Throwable) {
        // 当前不做任何处理
    }

}

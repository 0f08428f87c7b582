package unnamed

import java.io.IOException

/**
 * 连接失败时抛的异常。
 * @param [firstConnectException] 在尝试连接过程中的第一个失败异常。
 */
class ConnectFailureException(firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    /** 在尝试连接过程中的第一个失败异常。 */
    val firstConnectException: IOException = firstConnectException
    /** 在尝试连接过程中的最后失败异常。 */
    var lastException: IOException = firstConnectException
        /**
         * Only addException changes this, so it always holds the most recent failure.
         */
        private set

    /**
     * 当连接尝试再次失败时调用，将该异常附加到 [firstConnectException] 的 suppressed 列表并更新为 [lastException]。
     */
    fun addException(e: IOException) {
        // Later failures are kept as suppressed exceptions on the first one, which is also this
        // exception's cause.
        firstConnectException.addSuppressed(e)
        lastException = e
    }
}

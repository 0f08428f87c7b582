/*
 * Closes a nullable resource; if a cause exists, a close failure is attached to it as suppressed,
 * not rethrown.
 */
package unnamed

import java.io.Closeable

/** 关闭资源；若已有异常，关闭时的异常作为其 suppressed 异常附加。 */
fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

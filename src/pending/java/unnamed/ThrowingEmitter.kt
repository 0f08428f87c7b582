/*
 * emit ignores its value and throws pendingError, or NullPointerException if it was never set.
 */
package unnamed

class ThrowingEmitter : qb1<Any?> {
    var pendingError: Throwable? = null
    override suspend fun emit(value: Any?) {
        throw pendingError!!
    }
}

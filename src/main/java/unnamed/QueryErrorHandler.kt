/*
 * Logs any error from the category query, with no retry or caching.
 */
package unnamed

import io.reactivex.functions.Consumer

object QueryErrorHandler : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CategoryApiService", error)
    }
}

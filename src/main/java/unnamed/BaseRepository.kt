/*
 * Base class giving repositories one wrapper that runs a suspending call in its own scope and
 * reports the outcome as a Result2.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.Result2.Error
import unnamed.Result2.Loading
import unnamed.Result2.Success

open class BaseRepository {
    suspend fun <T : Any> executeQuery(
        onSuccess: (suspend CoroutineScope.(T) -> Unit)? = null,
        onComplete: (suspend CoroutineScope.() -> Unit)? = null,
        onError: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        apiCall: suspend CoroutineScope.() -> T?
    ): Result2<T> = coroutineScope {
        try {
            // A non-null result runs onSuccess and returns Success. A null result runs only
            // onComplete and returns Loading.
            apiCall()?.let {
                onSuccess?.invoke(this, it)
                return@coroutineScope Success(it)
            }
            onComplete?.invoke(this)
            Loading
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (onError == null)
                TLogWrapper.logThrowableOnly("其他", "base", "BaseRepository", e)
            else
                onError(e)
            Error(e)
        }
    }
}

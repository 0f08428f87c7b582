package unnamed

import unnamed.Result.Error
import unnamed.Result.Loading
import unnamed.Result.Success

open class BaseRepository {
    suspend fun <T> executeQuery(
        block: suspend ul0.() -> T?,
        onSuccess: (suspend ul0.(T) -> Unit)? = null,
        onComplete: (suspend ul0.() -> Unit)? = null,
        onError: (suspend ul0.(Throwable) -> Unit)? = null
    ): Result<T> = CoroutineScopes.withScope {
        try {
            // A null result skips onSuccess and returns Loading. onComplete runs only on that
            // path, never after a success.
            block()?.let {
                onSuccess?.invoke(this, it)
                return@withScope Success(it)
            }
            onComplete?.invoke(this)
            Loading
        } catch (e: Exception) {
            if (onError == null)
                TLogWrapper.logThrowableOnly("其他", "base", "BaseRepository", e)
            else
                onError(e)
            Error(e)
        }
    }
}

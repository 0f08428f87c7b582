package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with the error handler first, so an error never goes unhandled.
 */
object RxUtils {
    @JvmStatic
    fun <T> subscribeSafe(
        observable: Observable<T>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onNext: (T) -> Unit
    ): Disposable = observable.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}

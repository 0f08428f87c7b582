/*
 * An RxJava Observer base that passes each value to the subclass's handleValue. On error it shows
 * a toast of the message with the length of RegexMatcher.find's result for an error-code pattern
 * cut from the end, logs the throwable, then runs the optional dismiss callback.
 */
package unnamed

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseObserver2<T : Any> : Observer<T> {

    @JvmField
    var dismissCallback: (() -> Unit)? = null

    constructor(dismissDialog: () -> Unit) {
        dismissCallback = dismissDialog
    }

    constructor()

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        handleValue(t)
    }

    abstract fun handleValue(value: T)

    override fun onComplete() {
    }

    override fun onError(t: Throwable) {
        val errorMsg = t.message
        errorMsg?.let {
            GlobalScope.launch(Dispatchers.Main) {
                val msg = errorMsg.substring(0, errorMsg.length - RegexMatcher.find(errorMsg, ".?错误码.?\\d+").length)
                ToastUtils.show(msg)
            }
        }
        TLogWrapper.logThrowableOnly("其他", "base", "BaseObserver", t)
        // The toast is only scheduled on Main, so this callback runs before the toast is shown, on
        // the thread that delivered the error.
        dismissCallback?.invoke()
    }

}

/*
 * Builds reusable Observable transformers that subscribe upstream on the IO scheduler. They
 * deliver either on the Android main thread or back on IO, and are applied with compose.
 */
package unnamed

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulersKt {

    @JvmStatic
    fun <T> mainThreadTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer{ upstream ->
            return@ObservableTransformer  upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T> ioToIoTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer{ upstream ->
            return@ObservableTransformer  upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        }
    }
}

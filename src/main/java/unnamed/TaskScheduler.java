package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Background work: fire-and-forget runnables and callables as Rx streams. */
public class TaskScheduler {

    /** Runs on the IO scheduler; nothing is delivered back. */
    public static Disposable execute(Runnable task) {
        return Schedulers.io().scheduleDirect(task);
    }

    /** Subscribed on IO, results on the main thread (the callers' observers update their screens). */
    public static <T> Observable<T> fromCallable(Callable<T> task) {
        return Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribed on IO, results on the main thread. */
    public static <T> Observable<T> runAsync(Callable<T> task) {
        return fromCallable(task);
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        AppContextHolder.getMainHandler().postDelayed(task, delayMillis);
    }

    public static void cancel(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

package unnamed;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/** Runs an observer's work off the main thread, for a context. */
public final class AsyncTaskRunner {

    private final Context context;

    private AsyncTaskRunner(Context context) {
        this.context = context;
    }

    public static AsyncTaskRunner with(Context context) {
        return new AsyncTaskRunner(context);
    }

    /** The observer gets one (empty) argument list on the IO scheduler. */
    public void execute(Observer<String[]> observer) {
        Observable.just(new String[0]).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}

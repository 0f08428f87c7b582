package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Observer whose callers override only the steps they need: onSubscribe passes the disposable to
 * onSubscribed, each value goes onNext -> onSuccess -> onResult; errors are reported as in BaseObserver2.
 */
public class BaseObserver<T> extends BaseObserver2<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    public void onSubscribed(Disposable d) {
    }

    @Override
    public void handleValue(T value) {
        onSuccess(value);
    }

    public void onSuccess(T value) {
        onResult(value);
    }

    public void onResult(T value) {
    }
}

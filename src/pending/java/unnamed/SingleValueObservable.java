package unnamed;

import io.reactivex.Observable;

/**
 * Holds one fixed value, and call() returns it directly through ScalarCallable.
 */
public final class SingleValueObservable<T>
        extends Observable<T>
        implements ScalarCallable<T> {

    /** The value. */
    public final T value;

    /**
     * Constructs a Observable instance with the given value.
     * @param value the value to emit
     */
    public SingleValueObservable(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        ScalarObservables.ObservableSubscription<T> as = new ScalarObservables.ObservableSubscription<T>(s, value);
        // onSubscribe comes before run, so the observer holds its disposable before the value
        // arrives.
        s.onSubscribe(as);
        as.run();
    }

    @Override
    public T call() {
        return value;
    }
}

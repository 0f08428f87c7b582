/*
 * Operator that runs a side-effect callback for each item, for completion, for errors and after
 * either terminal event, then forwards the signal. subscribeActual wraps each new subscriber in a
 * CallbackObserver and subscribes that to the source. The done flag makes the first terminal event
 * win, and a throwing callback becomes an error signal downstream.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ObservableDoCallbacks<T> extends ConvertingSource<T, T> {

    public final Consumer<? super T> onNext;

    public final Consumer<? super Throwable> onError;

    public final Action onComplete;

    public final Action onAfterTerminate;

    public ObservableDoCallbacks(ObservableSource<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
        super(source);
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        this.source.subscribe(new CallbackObserver<>(s, this.onNext, this.onError, this.onComplete, this.onAfterTerminate));
    }

    public static final class CallbackObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final Consumer<? super T> onNext;

        public final Consumer<? super Throwable> onError;

        public final Action onComplete;

        public final Action onAfterTerminate;

        public Disposable upstream;

        /**
         * Set by the first terminal event. After that, items and completion are ignored and errors
         * go to ErrorPlugins.
         */
        public boolean done;

        public CallbackObserver(Observer<? super T> downstream, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
            this.downstream = downstream;
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                try {
                    this.onNext.accept(t);
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                this.downstream.onNext(t);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                try {
                    this.onComplete.run();
                } catch (Throwable th2) {
                    Exceptions.throwIfFatal(th2);
                    onError(th2);
                    return;
                }
                // done is set before downstream.onComplete so that signals arriving during that
                // call are ignored. onAfterTerminate runs only after the downstream has been told.
                this.done = true;
                this.downstream.onComplete();
                try {
                    this.onAfterTerminate.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    ErrorPlugins.onError(th);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (this.done) {
                ErrorPlugins.onError(e);
                return;
            }
            // Set before the callback runs, so a reentrant error goes to ErrorPlugins. If the
            // onError callback throws, the downstream gets a CompositeException holding both the
            // original error and the callback's.
            this.done = true;
            try {
                this.onError.accept(e);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                e = new CompositeException(e, th);
            }
            this.downstream.onError(e);
            // The downstream has already terminated, so onAfterTerminate failures go to
            // ErrorPlugins.
            try {
                this.onAfterTerminate.run();
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                ErrorPlugins.onError(th2);
            }
        }
    }
}

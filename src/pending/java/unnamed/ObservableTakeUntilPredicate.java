/*
 * Passes each upstream item downstream and then tests it, completing right after the first item
 * for which the predicate holds, so that matching item is still delivered. For example, source 1,
 * 2, 3 with predicate x == 2 gives 1, 2, then completion. The observer also serves as the
 * downstream's Disposable and forwards dispose and isDisposed to the upstream. A done flag stops
 * any signal after a terminal one.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ObservableTakeUntilPredicate<T> extends ConvertingSource<T, T> {
    public final ValuePredicate2<? super T> predicate;

    public ObservableTakeUntilPredicate(ObservableSource<T> source, ValuePredicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new TakeUntilPredicateObserver<T>(t, predicate));
    }

    public static final class TakeUntilPredicateObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final ValuePredicate2<? super T> predicate;

        public Disposable upstream;

        /**
         * Set on the first terminal event; after that, onNext is ignored, onComplete does nothing
         * and onError goes to ErrorPlugins.
         */
        public boolean done;

        public TakeUntilPredicateObserver(Observer<? super T> actual, ValuePredicate2<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription and keeps the first upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // The item is emitted before the test, which is why the matching item is included.
            downstream.onNext(t);
            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A predicate failure cancels the upstream and ends the stream with that error
                // instead of throwing it out of onNext.
                upstream.dispose();
                onError(e);
                return;
            }

            if (b) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onError(Throwable t) {
            if (!done) {
                done = true;
                downstream.onError(t);
            } else {
                ErrorPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }
    }
}

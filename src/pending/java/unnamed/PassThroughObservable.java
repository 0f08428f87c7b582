/*
 * Passes every signal from the source to the downstream observer unchanged. It does this through
 * PassThroughObserver, which also acts as the Disposable the downstream receives. dispose and
 * isDisposed delegate to the upstream Disposable.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PassThroughObservable<T> extends ConvertingSource<T, T> {
    public PassThroughObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> downstream) {
        source.subscribe(new PassThroughObserver<T>(downstream));
    }

    public static final class PassThroughObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;
        public Disposable upstream;

        public PassThroughObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // d is stored and the downstream notified only when DisposableHelper.validate accepts
            // it. The downstream receives this observer in place of d.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having run, because upstream is assigned only there.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}

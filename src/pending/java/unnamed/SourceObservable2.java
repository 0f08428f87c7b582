/*
 * Wraps an ObservableSource as an Observable; each subscription is handed straight to
 * source.subscribe with the same observer.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.Observable;

public final class SourceObservable2<T> extends Observable<T> {
    public final ObservableSource<T> source;

    public SourceObservable2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> o) {
        this.source.subscribe(o);
    }
}

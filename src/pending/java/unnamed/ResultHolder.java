/*
 * A closeable source exposing its current value, and the same value as an Observable or a Subject.
 */
package unnamed;

import io.reactivex.Observable;

public interface ResultHolder<E> extends CloseableSource {
    E getValue();

    Observable<E> toObservable();

    Subject<E> toSubject();
}

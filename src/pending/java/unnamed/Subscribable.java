/*
 * Subscription entry points: pass an Observer, or item and error Consumers; the Consumer forms
 * return a Disposable.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public interface Subscribable<T> {
    Disposable subscribe(Consumer<? super T> consumer, Consumer<? super Throwable> consumer2);


    void subscribe(Observer<? super T> observer);

    Disposable subscribe(Consumer<? super T> consumer);
}

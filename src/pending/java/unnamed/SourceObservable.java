/*
 * Minimal push-source contract: subscribe registers one observer to receive values of T.
 */
package unnamed;

public interface SourceObservable<T> {
    void subscribe(Observer2<? super T> observer2);
}

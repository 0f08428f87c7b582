package unnamed;

import io.reactivex.Observer;
import io.reactivex.Observable;

public abstract class SerialObservable<T> extends Observable<T> implements Observer<T> {

    /**
     * Returns this instance if it is already a {@link SerializedObservable}, otherwise wraps it in one.
     */
    public final SerialObservable<T> asSerialized() {
        // Skips wrapping when the instance is already serialized, so repeated calls never stack
        // wrappers.
        if (this instanceof SerializedObservable) {
            return this;
        }
        return new SerializedObservable<T>(this);
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base class to hold a resource and provide a disposable
 * capability which invalidates the resource before disposing
 * in an atomic way. This guarantees the onDispose side-effect
 * happens at most once.
 * @param <T> the resource type
 */
public abstract class AtomicDisposable<T> extends AtomicReference<T> implements ez0 {

    public AtomicDisposable(T value) {
        super(by2.d(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // The get() check skips the atomic write once disposed. getAndSet then lets only one
            // concurrent caller receive the value, so onDispose runs at most once.
            T t = getAndSet(null);
            if (t != null) {
                onDispose(t);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    public abstract void onDispose(T value);
}

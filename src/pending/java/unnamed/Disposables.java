/*
 * Factory for disposables: a shared no-op instance, or a new one wrapping a non-null Runnable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class Disposables {

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}

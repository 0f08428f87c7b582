/*
 * Builds TypedResultSource objects that wrap an Observable in a ScopedObservable tied to an
 * RxResult scope. fromProvider does not call the provider itself. It hands ResultFactory.defer a
 * lambda that runs resolveScope. resolveScope turns a StacklessException from requestScope into an
 * error result when no outside-scope handler is set. When a handler is set, the handler receives
 * the exception and a complete result is returned.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public final class ObservableScopes {
    public static <T> TypedResultSource<T> scoped(final RxResult scope) {
        // A null scope fails here, at creation, rather than at the first subscribe.
        NullChecks.checkNotNull(scope, "scope == null");

        return new TypedResultSource<T>() {
            @Override
            public Subscribable<T> apply(Observable<T> observable) {
                return new Subscribable<T>() {
                    @Override
                    public void subscribe(Observer<? super T> observer) {
                        // Each subscribe call builds a new ScopedObservable, so several
                        // subscribers share the same source and scope but each gets its own
                        // wrapper.
                        new ScopedObservable<>(observable, scope).subscribe(observer);
                    }

                    @Override
                    public Disposable subscribe(Consumer<? super T> consumer) {
                        return new ScopedObservable<>(observable, scope).subscribe(consumer);
                    }

                    @Override
                    public Disposable subscribe(Consumer<? super T> consumer, Consumer<? super Throwable> consumer2) {
                        return new ScopedObservable<>(observable, scope).subscribe(consumer, consumer2);
                    }
                };
            }
        };
    }

    public static <T> TypedResultSource<T> fromProvider(final CloseableSource provider) {
        NullChecks.checkNotNull(provider, "provider == null");

        final RxResult resolver = ResultFactory.defer(() -> resolveScope(provider));

        return scoped(resolver);
    }

    public static RxResult resolveScope(CloseableSource provider) throws Exception {

        try {
            return provider.requestScope();
        } catch (StacklessException e) {
            // Only StacklessException reaches this branch. Any other exception from requestScope
            // propagates out of resolveScope.
            Consumer handler = CallbackHolder.getOutsideScopeHandler();
            if (handler == null) {
                return ResultFactory.error(e);
            } else {
                // The handler can throw, and since resolveScope declares Exception, that exception
                // escapes instead of the complete result.
                handler.accept(e);
                return ResultFactory.complete();
            }
        }
    }
}

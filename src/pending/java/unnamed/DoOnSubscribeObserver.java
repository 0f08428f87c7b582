/*
 * Wraps an Observer so that a callback runs when the subscription arrives and an action runs when
 * it is disposed. Items and terminal events pass through unchanged. After the subscribe callback
 * has failed, completion is dropped and errors go to ErrorPlugins.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class DoOnSubscribeObserver<T> implements Observer<T>, Disposable {

    public final Observer<? super T> downstream;

    public final Consumer<? super Disposable> onSubscribe;

    public final Action onDispose;

    public Disposable upstream;

    public DoOnSubscribeObserver(Observer<? super T> downstream, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable s) {
        try {
            this.onSubscribe.accept(s);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            s.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, this.downstream);
            return;
        }
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public void dispose() {
        // A failure in onDispose goes to ErrorPlugins and does not stop the upstream from being
        // disposed.
        try {
            this.onDispose.run();
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            ErrorPlugins.onError(th);
        }
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void onComplete() {
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // After a failed subscribe callback the downstream has already received its error, so any
        // later error goes to ErrorPlugins.
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.downstream.onError(e);
        } else {
            ErrorPlugins.onError(e);
        }
    }
}

/*
 * RxJava Disposable that runs a subclass's onDispose cleanup once, on the Android main thread.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call through, so repeated or concurrent calls
        // never run onDispose twice. Off the main thread the cleanup is posted to the main-thread
        // scheduler, so isDisposed can report true before onDispose has run.
        if (disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                MainThreadSchedulers.mainThread().schedule(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    public abstract void onDispose();
}

/*
 * Wraps a Runnable so it can be disposed before, during or after it runs, using compareAndSet on
 * three slots instead of locks. run marks slot 0 FINISHED and dispose marks it DISPOSED; whichever
 * wins slot 0 passes the task to the parent's a method, once. setFuture may come before or after
 * dispose and applies a cancel already recorded.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableRunnableTask extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, ez0 {
    /**
     * Identity-compared markers, stored in slots 0 and 1 in place of the parent or the future.
     */
    public static final Object CANCELLED = new Object();
    public static final Object DISPOSED = new Object();
    public static final Object FINISHED = new Object();
    public static final Object INTERRUPTED = new Object();
    public final Runnable runnable;

    // Slots: 0 = parent container, 1 = scheduled future, 2 = thread running the task.
    public DisposableRunnableTask(Runnable runnable, hz0 actionDisposable) {
        super(3);
        this.runnable = runnable;
        lazySet(0, actionDisposable);
    }

    @Override
    public void run() {
        // Records the running thread so that dispose called from inside the task cancels without
        // interrupting its own thread.
        lazySet(2, Thread.currentThread());
        try {
            this.runnable.run();
        } catch (Throwable th) {
            // If zx3.r throws, the same cleanup as below runs before that error leaves run; if it
            // returns, the cleanup after the catch runs.
            try {
                zx3.r(th);
            } catch (Throwable th2) {
                lazySet(2, null);
                Object parent = get(0);
                if (parent != DISPOSED && compareAndSet(0, parent, FINISHED) && parent != null) {
                    ((hz0) parent).a(this);
                }
                while (true) {
                    Object obj = get(1);
                    if (obj == CANCELLED || obj == INTERRUPTED) {
                        throw th2;
                    } else if (compareAndSet(1, obj, FINISHED)) {
                        throw th2;
                    }
                }
            }
        }
        lazySet(2, null);
        Object parent = get(0);
        if (parent != DISPOSED && compareAndSet(0, parent, FINISHED) && parent != null) {
            ((hz0) parent).a(this);
        }
        // Slot 1 becomes FINISHED unless a cancel marker is already there, so a recorded cancel is
        // kept.
        Object obj2;
        do {
            obj2 = get(1);
        } while (obj2 != CANCELLED && obj2 != INTERRUPTED && !compareAndSet(1, obj2, FINISHED));
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void dispose() {
        Object obj;
        while (true) {
            obj = get(1);
            if (obj == FINISHED || obj == CANCELLED || obj == INTERRUPTED) {
                break;
            }
            // z is true, meaning interrupt and record INTERRUPTED, unless dispose runs on the
            // task's own thread. If slot 1 is still null, only the marker is stored, for setFuture
            // to apply later.
            boolean z = true;
            if (get(2) == Thread.currentThread()) {
                z = false;
            }
            Object obj2 = z ? INTERRUPTED : CANCELLED;
            if (compareAndSet(1, obj, obj2)) {
                if (obj != null) {
                    ((Future) obj).cancel(z);
                }
                break;
            }
        }
        do {
            obj = get(0);
            if (obj == FINISHED || obj == DISPOSED) {
                return;
            }
            if (obj == null) {
                return;
            }
        } while (!compareAndSet(0, obj, DISPOSED));
        ((hz0) obj).a(this);
    }

    @Override
    public boolean isDisposed() {
        Object obj = get(0);
        return obj == DISPOSED || obj == FINISHED;
    }

    public void setFuture(Future<?> future) {
        Object obj;
        do {
            obj = get(1);
            if (obj == FINISHED) {
                return;
            }
            if (obj == CANCELLED) {
                future.cancel(false);
                return;
            } else if (obj == INTERRUPTED) {
                future.cancel(true);
                return;
            }
        } while (!compareAndSet(1, obj, future));
    }
}

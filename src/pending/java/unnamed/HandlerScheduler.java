/*
 * Adapts an Android Handler into a reactive Scheduler: each task is wrapped in a ScheduledRunnable
 * that reports thrown errors to ErrorPlugins and is posted after the delay converted to
 * milliseconds. Workers tag their messages with themselves so dispose can remove all of a worker's
 * pending messages at once, and they may mark messages asynchronous. A disposed worker accepts no
 * more tasks and returns an empty disposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        // The task passes through ErrorPlugins.onSchedule first, and the runnable it returns is
        // what gets posted.
        Runnable decoratedRun = ErrorPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);
        // Unlike worker tasks, these posts carry no worker token, so they can only be cancelled
        // one by one through the returned disposable.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            if (disposed) {
                return Disposables.empty();
            }

            Runnable decoratedRun = ErrorPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);

            Message message = Message.obtain(handler, scheduled);
            // Tagging the message with this worker is what lets removeCallbacksAndMessages(this)
            // in dispose find it.
            message.obj = this;
            if (async) {
                // Asynchronous messages are not held back by synchronization barriers in the
                // looper's queue.
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing with dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.empty();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes the pending post from the handler; a run already under way is not
            // interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                ErrorPlugins.onError(t);
            }
        }
    }

}

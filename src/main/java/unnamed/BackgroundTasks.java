/*
 * Runs background work on one shared cached thread pool. Each task puts its own uncaught-exception
 * handler on the worker thread while its runTask executes. The no-argument constructor's handler
 * only prints the stack trace. The constructor that takes a context and bundle also reports the
 * error through LogHelper with that bundle attached. Subclasses implement runTask and are
 * submitted through execute.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundTasks {
    /**
     * With zero core threads, no upper bound and a SynchronousQueue, each task goes straight to an
     * idle thread or to a new one, and idle threads end after 60 seconds.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue());

    public static abstract class BackgroundTask implements Runnable {
        public Thread.UncaughtExceptionHandler exceptionHandler;

        public abstract void runTask();

        public BackgroundTask() {
            this.exceptionHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable error) {
                    error.printStackTrace();
                }
            };
        }

        public BackgroundTask(final Context context, final Bundle bundle) {
            this.exceptionHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable th) {
                    th.printStackTrace();
                    LogHelper.getInstance(context).reportError("200025", "发生未知错误", bundle, null, th);
                }
            };
        }

        @Override
        public void run() {
            Thread.currentThread().setUncaughtExceptionHandler(this.exceptionHandler);
            runTask();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    public static void execute(BackgroundTask task) {
        executor.execute(task);
    }
}

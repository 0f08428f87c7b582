/*
 * Lazily created, process-wide holder of a Handler bound to the main looper and a shared cached
 * thread pool, reached through getInstance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    public static volatile ThreadPools instance;

    public Handler mainHandler;
    public Executor executor;

    public ThreadPools() {
        // Work posted here runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // A cached pool starts threads on demand, reuses idle ones and ends those idle for 60
        // seconds. It has no upper bound on thread count.
        executor = Executors.newCachedThreadPool();
    }

    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPools();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Runs the task on the shared pool. */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    public Executor getExecutor() {
        return executor;
    }
}

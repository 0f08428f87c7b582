/*
 * Runs work on one cached thread pool shared by the whole process and renames each worker thread
 * after the task it runs. Threads start as "WorkTask #n", and a task that is a NamedFutureTask or
 * NamedRunnable gets its name appended, replacing any earlier task name on a reused thread. The
 * abstract class forwards the lifecycle and invokeAll/invokeAny methods to the shared pool. It
 * leaves execute and the submit variants to subclasses. Because the pool is static, shutting it
 * down through any instance stops it for every WorkExecutor.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class WorkExecutor implements ExecutorService {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        // Shared by every thread this factory creates, so thread ids run 1, 2, 3 and so on across
        // the whole process and are never reused.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @SuppressWarnings("NullableProblems")
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, buildTaskName(threadNumber.getAndIncrement(), null));
        }
    };
    /**
     * With zero core threads and a SynchronousQueue, each task goes straight to an idle thread or
     * to a new one, so the thread count is unbounded. A thread that stays idle for 60 seconds
     * exits.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory) {
        // Rename the worker thread after the task it is about to run
        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            if (r instanceof NamedFutureTask) {
                NamedFutureTask namedFutureTask = (NamedFutureTask) r;
                t.setName(appendTaskName(t.getName(), namedFutureTask.name));
            } else if (r instanceof NamedRunnable) {
                NamedRunnable namedRunnable = (NamedRunnable) r;
                t.setName(appendTaskName(t.getName(), namedRunnable.name));
            }
        }
    };

    public static String appendTaskName(String threadName, String name) {
        if (TextUtils.isEmpty(threadName)) {
            // An empty thread name has no id to keep, so the thread gets id 0, for example
            // "WorkTask #0 #load".
            return buildTaskName(0, name);
        } else {
            // "WorkTask #3 #old" splits into three parts and becomes "WorkTask #3 #new", and
            // "WorkTask #3" splits into two parts and becomes "WorkTask #3 #new". A name with
            // fewer than two parts is rebuilt with id 0.
            String[] parts = threadName.split("#");
            if (parts.length > 2) {
                return parts[0] + "#" + parts[1] + "#" + name;
            } else if (parts.length == 2) {
                return parts[0] + "#" + parts[1] + " #" + name;
            } else {
                return buildTaskName(0, name);
            }
        }
    }

    /**
     * For example, id 3 with name "load" gives "WorkTask #3 #load", and id 3 with a null or empty
     * name gives "WorkTask #3".
     */
    public static String buildTaskName(int id, String name) {
        if (TextUtils.isEmpty(name)) {
            return "WorkTask #" + id;
        } else {
            return "WorkTask #" + id + " #" + name;
        }
    }

    public abstract static class NamedRunnable implements Runnable {
        public final String name;

        public NamedRunnable(String name) {
            this.name = name;
        }
    }

    /**
     * The pool's beforeExecute reads the name only when this object itself reaches the pool, for
     * example through execute. submit wraps its argument in a new FutureTask, so the name would
     * not be seen.
     */
    public static class NamedFutureTask<T> extends FutureTask<T> {

        public final String name;

        public NamedFutureTask(@NonNull Callable<T> callable, String name) {
            super(callable);
            this.name = name;
        }

        public NamedFutureTask(@NonNull Runnable runnable, T result, String name) {
            super(runnable, result);
            this.name = name;
        }
    }

    /**
     * This and the following overrides only forward to the shared static pool, so they see every
     * task submitted through any WorkExecutor.
     */
    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
        return executor.invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }
}

/*
 * Runs subclass work on one cached thread pool shared by every task: executeAsync submits this
 * task and returns resultFuture at once, and the final run calls compute on a pool thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在共享线程池中执行的后台任务
 */
public abstract class BackgroundTask<V> implements Runnable {
    public ResultFuture<V> resultFuture = new ResultFuture<>();
    public static ExecutorService sharedExecutor = Executors.newCachedThreadPool();

    public ResultFuture<V> executeAsync() {
        sharedExecutor.execute(this);
        return resultFuture;
    }

    @Override
    public final void run() {
        compute();
    }

    // implemented by child class
    public abstract void compute();
}

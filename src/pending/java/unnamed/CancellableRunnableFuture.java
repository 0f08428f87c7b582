/*
 * runner is cleared whether the runnable returns or throws. Only a throw sets FINISHED, and the
 * error then goes to RxHooks.onError instead of propagating to the caller.
 */
package unnamed;

/**
 * 运行期间记录执行线程；出错时标记为结束并交给全局错误处理
 */
public final class CancellableRunnableFuture extends DirectTask implements Runnable {
    public CancellableRunnableFuture(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
            runner = null;
        } catch (Throwable ex) {
            runner = null;
            lazySet(FINISHED);
            RxHooks.onError(ex);
        }
    }
}

/*
 * An async task whose dependency, completion and error state live in one DefaultTaskHandle, and
 * each Completable and Dependable method forwards to it through getHolder. Dependencies may be
 * added only while the task is still PENDING, so they must be wired before execute2. execute2 runs
 * the task on the given ExecutorService through TaskExecutor. TaskExecutor wraps each runnable in
 * a PrioritizedTask that exposes this task as its delegate. compareTo orders tasks by
 * Priority.comparePriority.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// 支持依赖与优先级的异步任务，依赖与完成状态的管理都委托给 dependencies。
public abstract class DependentTask<Params, Progress, Result>
        extends BaseAsyncTask<Params, Progress, Result>
        implements Dependable<Completable>,
        Prioritized,
        Completable {
    public final DefaultTaskHandle dependencies;

    public DependentTask() {
        this.dependencies = new DefaultTaskHandle();
    }

    @Override
    public void setError(Throwable obj) {
        ((Completable) getHolder()).setError(obj);
    }

    @Override
    public void setCompleted(boolean z) {
        ((Completable) getHolder()).setCompleted(z);
    }

    @Override
    public int compareTo(Object obj) {
        return Priority.comparePriority(this, obj);
    }

    @Override
    public boolean isSatisfied() {
        return ((Dependable) getHolder()).isSatisfied();
    }

    @Override
    public Collection<Completable> getDependencies() {
        return ((Dependable) getHolder()).getDependencies();
    }

    @Override
    public boolean isFinished() {
        return ((Completable) getHolder()).isFinished();
    }

    @Override
    public void addDependency(Completable task) {
        // Once the task has left PENDING, adding a dependency throws IllegalStateException.
        if (getStatus() != BaseAsyncTask.Status.PENDING) {
            throw new IllegalStateException("Must not add Dependency after task is running");
        }
        ((Dependable) getHolder()).addDependency(task);
    }

    public final void execute2(ExecutorService executorService, Params... params) {
        // Goes through the BaseAsyncTask executeOnExecutor path, but with TaskExecutor placed
        // between it and the pool.
        super.executeOnExecutor(new TaskExecutor<Result>(executorService, this), params);
    }

    public <T extends Dependable<Completable> & Prioritized & Completable> T getHolder() {
        // 使用 TaskHandle 强制转换类型。
        // 注意，在使用时要保证类型统一，否则会 CCE。
        return (T) this.dependencies;
    }

    public static class TaskExecutor<Result>
            implements Executor {
        public final Executor executor;
        public final DependentTask task;

        public TaskExecutor(Executor executor, final DependentTask task) {
            this.executor = executor;
            this.task = task;
        }

        /**
         * Each submitted runnable is wrapped before it reaches the underlying executor. The
         * getDelegate override returns the owning DependentTask, not its handle.
         */
        @Override
        public void execute(Runnable runnable) {
            executor.execute(new PrioritizedTask<Result>(runnable, null) {
                @Override
                public <T extends Dependable<Completable> & Prioritized & Completable> T getDelegate() {
                    return (T) TaskExecutor.this.task;
                }
            });
        }
    }
}

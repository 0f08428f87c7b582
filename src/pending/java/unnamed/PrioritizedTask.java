/*
 * Wraps a callable or runnable as a FutureTask and forwards every priority, ordering, dependency
 * and completion call to one delegate picked at construction. If
 * DefaultTaskHandle.isProperDelegate accepts the wrapped object, that object is the delegate, so
 * it keeps its own priority and dependencies. Otherwise a new DefaultTaskHandle is used. The
 * delegate's finished and error state is separate from FutureTask's own completion, and running
 * the task does not update it.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PrioritizedTask<V>
        extends FutureTask<V>
        implements Dependable<Completable>, Prioritized, Completable
{
    public final Object delegate;

    public PrioritizedTask(Callable<V> callable)
    {
        super(callable);

        delegate = selectDelegate(callable);
    }

    public PrioritizedTask(Runnable runnable, V result)
    {
        super(runnable, result);

        delegate = selectDelegate(runnable);
    }

    /**
     * T is inferred from the call site, and the cast is unchecked. An object that isProperDelegate
     * accepts must really implement all three interfaces, or later calls fail with
     * ClassCastException.
     */
    public <T extends Dependable<Completable> & Prioritized & Completable> T selectDelegate(Object object)
    {
        if (DefaultTaskHandle.isProperDelegate(object)) {
            //noinspection unchecked
            return (T)object;
        }
        return (T) new DefaultTaskHandle();
    }


    public <T extends Dependable<Completable> & Prioritized & Completable> T getDelegate()
    {
        //noinspection unchecked
        return (T)delegate;
    }

    @Override
    public Collection<Completable> getDependencies()
    {
        return getDelegate().getDependencies();
    }

    @Override
    public Priority getPriority()
    {
        return getDelegate().getPriority();
    }

    @Override
    public int compareTo(Object o)
    {
        return getDelegate().compareTo(o);
    }

    @Override
    public void setFinished(boolean b)
    {
        getDelegate().setFinished(b);
    }

    @Override
    public void setError(Throwable throwable)
    {
        getDelegate().setError(throwable);
    }

    @Override
    public boolean isFinished()
    {
        return getDelegate().isFinished();
    }

    @Override
    public boolean isSatisfied()
    {
        return ((Dependable)getDelegate()).isSatisfied();
    }

    @Override
    public void addDependency(Completable dependency)
    {
        ((Dependable)getDelegate()).addDependency(dependency);
    }
}

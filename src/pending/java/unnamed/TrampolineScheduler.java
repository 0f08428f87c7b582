/*
 * Runs tasks on the calling thread instead of a pool. Direct scheduling runs the task at once,
 * sleeping first when delayed; a worker queues tasks by due time and submission order, and the
 * first thread to enter enqueue drains the queue while nested calls only add to it. Delayed worker
 * tasks sleep until due inside the drain loop.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();
    
    /**
     * Wraps a delayed task so it sleeps on the draining thread until its due time, rechecking
     * disposal after waking.
     */
    public static final class SleepingRunnable implements Runnable {
        
        public final Runnable runnable;
        
        public final long execTime;
        
        public final Worker2 worker;
        
        public SleepingRunnable(Runnable actual, Worker2 worker, long execTime) {
            this.runnable = actual;
            this.worker = worker;
            this.execTime = execTime;
        }
        
        @Override
        public void run() {
            if (!this.worker.disposed) {
                long now = this.worker.now(TimeUnit.MILLISECONDS);
                if (this.execTime > now) {
                    try {
                        Thread.sleep(this.execTime - now);
                    }
                    catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        ErrorPlugins.onError(ex);
                        return;
                    }
                }
                if (!this.worker.disposed) {
                    this.runnable.run();
                }
            }
        }
    }
    
    /**
     * Queue entry ordered by due time, then by a per-worker sequence number so equal times run
     * first-in first-out.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        
        public final int count;
        
        public final long execTime;
        
        public final Runnable runnable;
        
        /**
         * Set by DisposeTask and checked just before the entry would run.
         */
        public volatile boolean disposed;
        
        public TimedRunnable(Runnable run, Long time, int count) {
            this.runnable = run;
            this.execTime = time.longValue();
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable other) {
            int timeCompare = ObjectHelper.compareLong(this.execTime, other.execTime);
            return timeCompare == 0 ? ObjectHelper.compareInt(this.count, other.count) : timeCompare;
        }
    }
    
    public static final class Worker2 extends Scheduler.Worker {
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();
        /**
         * Counts pending drain requests; only the caller that raises it from 0 runs the loop.
         */
        public final AtomicInteger wip = new AtomicInteger();
        public volatile boolean disposed;
        /**
         * Source of the increasing sequence numbers used as tie-breakers.
         */
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public Disposable schedule(Runnable run) {
            return this.enqueue(run, this.now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            // The due time is absolute, e.g. a clock of 1000 ms plus 2 s gives 3000 ms.
            long execTime = this.now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return this.enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        public Disposable enqueue(Runnable actual, long execTime) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final TimedRunnable timedRunnable = new TimedRunnable(actual, execTime, this.counter.incrementAndGet());
            this.queue.add(timedRunnable);
            // A nested enqueue from inside a running task sees wip above 0, only adds its entry,
            // and gets a disposable that can still remove it.
            if (this.wip.getAndIncrement() == 0) {
                int missed = 1;
                do {
                    if (this.disposed) {
                        this.queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    final TimedRunnable polled = this.queue.poll();
                    if (polled == null) {
                        // On an empty queue the handled count is subtracted; if other calls added
                        // work meanwhile, missed stays non-zero and the loop goes on. E.g. wip 3
                        // with missed 1 gives missed 2, and the next empty poll subtracts 2 to
                        // reach 0.
                        missed = this.wip.addAndGet(-missed);
                    } else {
                        if (!polled.disposed) {
                            polled.runnable.run();
                        }
                    }
                } while (missed != 0);
                // The drained task has already run, so nothing is left to cancel.
                return EmptyDisposable.INSTANCE;
            }
            return Disposables.fromRunnable(new DisposeTask(timedRunnable));
        }
        
        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;
            
            public DisposeTask(TimedRunnable runnable) {
                this.timedRunnable = runnable;
            }

            @Override
            public void run() {
                this.timedRunnable.disposed = true;
                Worker2.this.queue.remove(this.timedRunnable);
            }
        }   
    }

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Lets the plugin hook wrap or replace the task before it runs.
        run = ErrorPlugins.onSchedule(run);
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirectDelayed(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the full delay; the task then runs on the same thread.
            unit.sleep(delay);
            run = ErrorPlugins.onSchedule(run);
            run.run();
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            ErrorPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new Worker2();
    }
}

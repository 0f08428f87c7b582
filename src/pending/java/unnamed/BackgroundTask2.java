/*
 * Sets up a task whose worker runs inside a FutureTask, lowers its own thread priority and returns
 * the subclass's getTag() value as the result. When the future completes, done() wraps the result
 * with its owning task in a TaskResult. It posts that to an InternalHandler on the main looper,
 * which calls onPostExecute on the main thread and marks status FINISHED. A cancelled future posts
 * a cancel message instead, and any other failure from get() is rethrown as a RuntimeException.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class BackgroundTask2<Params, Progress, Result> {

    public volatile int status = PENDING;

    public static final int PENDING = 1;
    public static final int FINISHED = 3;

	public InternalHandler handler = new InternalHandler(Looper.getMainLooper());

    public static final class TaskResult<Data> {
		public final BackgroundTask2 owner;
        public final Data[] values;

        public TaskResult(BackgroundTask2 owner, Data... values) {
            this.owner = owner;
            this.values = values;
        }
    }

	public final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
		@Override
		public final Result call() {
			// A positive value is a lower priority than the default of 0, so the worker yields CPU
			// time to the main thread.
			android.os.Process.setThreadPriority(5);
			return (Result) BackgroundTask2.this.getTag();
		}
	};

    public final WorkerFuture future = new WorkerFuture(worker) {
        @Override
        public final void done() {
            Result result;
            try {
                result = get();
            } catch (InterruptedException ignored) {
                throw new RuntimeException("An error occur while execute doInBackground().");
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occur while execute doInBackground().");
            } catch (CancellationException cancelled) {
                // The cancel message carries no values, and InternalHandler ignores this code, so
                // status stays PENDING.
                handler.obtainMessage(MESSAGE_POST_CANCEL, new TaskResult(BackgroundTask2.this, (Object[]) null)).sendToTarget();
                return;
            } catch (Throwable t) {
                throw new RuntimeException("An error occur while execute doInBackground().");
            }

            handler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult(BackgroundTask2.this, result)).sendToTarget();

        }

        @Override
        public final int compareTo(Object other) {
            // Every future compares as equal, so a priority queue holding these futures would
            // impose no order among them.
            return 0;
        }
    };

    static final int MESSAGE_POST_RESULT = 1;
    static final int MESSAGE_POST_CANCEL = 3;

	public abstract String getTag();

    public abstract void onPostExecute(Result result);

    public abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
    }

    public abstract class WorkerFuture extends FutureTask<Result> implements Comparable<Object> {
        public WorkerFuture(WorkerCallable<Params, Result> worker) {
            super(worker);
        }
    }
}

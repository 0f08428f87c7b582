/*
 * Wraps a PayTask as a PayTaskQueue job; running the job passes the task to PayTask.b.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

public final class PayTaskStarter implements PayTaskQueue.Job {
    public final PayTask task;

    public PayTaskStarter(PayTask payTask) {
        task = payTask;
    }

    @Override
    public final void run() {
        PayTask.b(this.task);
    }
}

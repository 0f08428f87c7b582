/*
 * Runs on the looper given at construction. For result messages it passes the first value to the
 * owning task's onPostExecute, sets that task to FINISHED and clears msg.obj. Any other message
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class InternalHandler extends Handler {
    public InternalHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
		BackgroundTask2.TaskResult result = (BackgroundTask2.TaskResult) msg.obj;
		switch (msg.what) {
			case BackgroundTask2.MESSAGE_POST_RESULT:
				// There is only one result
				result.owner.onPostExecute(result.values[0]);
				result.owner.status = BackgroundTask2.FINISHED;
				msg.obj = null;
				break;
			default:
				break;
		}
    }
}

/*
 * Runnable that logs a time-based roll-over, then calls release() on the policy when hasNext()
 * reports false. Any exception from either call is logged and kept from leaving run().
 */
package unnamed;

import android.content.Context;

/**
 * 执行文件滚动策略的任务
 */
public class FileRollOverTask implements Runnable {

    public final BaseListener rollOverPolicy;
    public final Context context;

    public FileRollOverTask(Context context, BaseListener rollOverPolicy) {
        this.context = context;
        this.rollOverPolicy = rollOverPolicy;
    }

    @Override
    public void run() {
        try {
            DeviceUtils.logInfo(context, "Performing time based file roll over.");
            if (!rollOverPolicy.hasNext()) {
                rollOverPolicy.release();
            }
        } catch (Exception e) {
            DeviceUtils.logError(context, "Failed to roll over file", e);
        }
    }
}

/*
 * Orders Runnables ascending by the retryCount of their RetryableTask, whether passed directly or
 * wrapped in a FutureWrapper, so tasks with fewer retries come first. Anything else, including
 * null, gets Integer.MAX_VALUE and sorts last; unknown classes are also logged.
 */
package unnamed;

import android.util.Log;

import java.util.Comparator;

/**
 * 任务优先级比较器
 */
public class PriorityComparator implements Comparator {

    public static final String TAG = "hl5";

    @Override
    public int compare(Object o1, Object o2) {
        // Non-Runnable arguments throw ClassCastException here.
        Runnable r1 = (Runnable) o1;
        Runnable r2 = (Runnable) o2;

        int priority1 = priorityOf(r1);
        int priority2 = priorityOf(r2);

        // Uses an explicit three-way comparison instead of subtraction, which could overflow
        // against the MAX_VALUE default.
        if (priority1 < priority2) {
            return -1;
        } else if (priority1 > priority2) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int priorityOf(Runnable r) {
        // 值越小越靠前，未知任务排在最后
        int priority = Integer.MAX_VALUE;

        if (r != null) {
            if (r instanceof FutureWrapper) {
                FutureWrapper futureR = (FutureWrapper) r;
                RetryableTask task = (RetryableTask) futureR.getTask();
                if (task != null) {
                    priority = task.retryCount;
                }
            } else if (r instanceof RetryableTask) {
                RetryableTask task = (RetryableTask) r;
                priority = task.retryCount;
            } else {
                Logger6.log(Log.ERROR, TAG, "Unknown runnable class: " + r.getClass().getName());
            }
        }
        return priority;
    }
}

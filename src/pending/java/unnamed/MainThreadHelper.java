/*
 * Tells whether the current thread is the main thread by comparing Loopers, with the check run
 * through CheckRunner.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.RestrictTo;

/**
 * 主线程判断
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadHelper {
    public static final BooleanChecker MAIN_THREAD_CHECK = MainThreadHelper::checkOnMainThread;

    public static boolean isOnMainThread() {
        return CheckRunner.evaluate(MAIN_THREAD_CHECK);
    }

    public static boolean checkOnMainThread() throws Exception {
        // A thread without a Looper gets null here, which never equals the main Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

/*
 * Offers main-thread helpers: runOnMain runs a task inline when already on the main looper and
 * otherwise posts it to the shared main handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    @JvmStatic
    fun getMainHandler2(): Handler {
        return AppContextHolder.getMainHandler()
    }

    @JvmStatic
    fun runOnMain(task: Runnable) {
        if (isMainThread) {
            task.run()
        } else {
            getMainHandler2().post(task)
        }
    }

    /**
     * Returns true only when the full sleep finished; on interrupt it logs and restores the
     * interrupt flag so callers can still see it.
     */
    @JvmStatic
    fun sleep(time: Long): Boolean {
        var result = false
        try {
            Thread.sleep(time)
            result = true
        } catch (e: InterruptedException) {
            TLogWrapper.logThrowableOnly("其他", "base", "ThreadUtil", e)
            Thread.currentThread().interrupt()
        }
        return result
    }

    val isMainThread: Boolean
        get() {
            val mainLooper = Looper.getMainLooper()
            val currentThreadLooper = Looper.myLooper()
            return currentThreadLooper == mainLooper
        }
}

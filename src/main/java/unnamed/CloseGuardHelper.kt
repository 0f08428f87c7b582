/*
 * Wraps the platform's hidden dalvik.system.CloseGuard through reflection, so that a resource can
 * be marked open and can later warn if it was never closed. The factory looks up the three
 * reflective methods once. If that lookup fails, get and open are null, so open returns null and
 * tryWarnIfOpen then does nothing. Callers must keep the object that open returns and pass it to
 * tryWarnIfOpen.
 */
package unnamed

import android.annotation.SuppressLint
import java.lang.reflect.Method

internal class CloseGuardHelper(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {

    /**
     * Returns the guard only if both reflective calls succeed. Any exception from get or open
     * gives null instead of propagating.
     */
    fun open(closer: String): Any? {
        if (getMethod != null) {
            try {
                val closeGuard = getMethod.invoke(null)
                // openMethod is non-null whenever getMethod is, because the factory sets or clears
                // both together.
                openMethod!!.invoke(closeGuard, closer)
                return closeGuard
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * True means only that warnIfOpen was invoked without throwing. A null guard or a failed call
     * gives false.
     */
    fun tryWarnIfOpen(closeGuard: Any?): Boolean {
        var reported = false
        if (closeGuard != null) {
            try {
                warnIfOpenMethod!!.invoke(closeGuard)
                reported = true
            } catch (e: Exception) {
                // the reflective call failed, nothing was reported
            }
        }
        return reported
    }


    companion object CloseGuardFactory {
        /**
         * The lint suppression is needed because the class is looked up by name.
         */
        @SuppressLint("PrivateApi")
        fun createCloseGuard(): CloseGuardHelper {
            var getMethod: Method?
            var openMethod: Method?
            var warnIfOpenMethod: Method? = null

            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (e: Exception) {
                // Clearing get and open after any lookup failure turns the helper into a no-op
                // instead of a half-working one.
                getMethod = null
                openMethod = null
            }

            return CloseGuardHelper(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}

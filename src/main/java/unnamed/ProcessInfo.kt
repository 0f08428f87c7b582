/*
 * Works out which of the app's processes the current code runs in by finding this process's pid
 * among the running app processes. It then classifies the process once, during construction, as
 * main, auxiliary or neither. The result is exposed through the query methods.
 */
package unnamed

import android.content.Context
import android.os.Process
import com.beltezo.core.application.MethodProxy

class ProcessInfo(val context: Context, val applicationId: String) {
    val processName: String

    var isAuxiliaryProcess = false

    private val isMainProcess: Boolean


    init {
        processName = findProcessName()
        // A process is main when its name equals applicationId, so the applicationId fallback in
        // findProcessName makes a process count as main. The auxiliary check uses substrings: for
        // example, a name ending in ":remote" matches.
        isMainProcess = applicationId == this.processName
        if (!isMainProcess) {
            isAuxiliaryProcess =
                (processName.contains("mini") || processName.contains("remote") || processName.contains(
                    "du"
                )
                        || processName.contains("pushservice") || processName.contains("monitorService"))
        }
    }


    /**
     * Returns the name of the running process whose pid matches this one. It returns applicationId
     * when the ActivityManager or the process list is null, or when no entry matches.
     */
    fun findProcessName(): String {
        val activityManager = context.getActivityManager()
        if (activityManager != null) {
            val appProcessInfos = MethodProxy.getRunningAppProcesses(activityManager, arrayOf<Any>())
            if (appProcessInfos != null) {
                val pid = Process.myPid()
                for (appProcessInfo in appProcessInfos) {
                    if (appProcessInfo.pid == pid) {
                        return appProcessInfo.processName
                    }
                }
            }
        }
        return applicationId
    }

    /**
     * Independent of the main and auxiliary flags; it only checks the process name for this
     * substring.
     */
    fun isCrashProtectProcess(): Boolean {
        return (this.processName.contains("knCrashProtect"))
    }

    fun isAuxiliary(): Boolean {
        return isAuxiliaryProcess
    }

    fun isMainProcess(): Boolean {
        return isMainProcess
    }


    companion object
}

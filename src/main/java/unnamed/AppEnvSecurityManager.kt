/*
 * Runs a list of environment checks and logs one combined description when any entry reports
 * itself not enabled. The list starts with the factory's checks, and init appends the reporter,
 * whose unsafe callback schedules reportIfUnsafe on TaskScheduler. postCheck runs every check and
 * then the report on a background task, holding the class lock. reportIfUnsafe and postCheck do
 * nothing while SecurityConfig is disabled.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread

/**
 * App Environment Security Manager
 */
object AppEnvSecurityManager {
    private val sAppContext: Context = AppContextHolder.getContext()
    private var reports: MutableList<Enableable> = EnvSecurityFactory.createChecks(sAppContext)
    @JvmStatic
    var reporter: ReportTask

    init {
        val addedReporter = EnvSecurityFactory.createReporter(sAppContext)
        addedReporter.setOnUnsafeListener {
            TaskScheduler.execute {
                reportIfUnsafe()
            }
        }
        reporter = addedReporter
        // Because the reporter is in the list, its verify and describe run with the checks, and
        // its isEnabled counts toward allChecksPassed.
        reports.add(addedReporter)
    }

    /**
     * 执行安全检查
     */
    @WorkerThread
    fun executeAll() {
        for (report in reports) {
            report.verify()
        }
    }

    /**
     * 获取报告消息
     * @return 消息内容
     */
    fun buildReportMessage(): String {
        val reportMsg = StringBuilder()
        for (r in reports) {
            reportMsg.append(r.describe())
        }
        return reportMsg.toString()
    }

    /**
     * Asynchronous to execute all
     */
    fun postCheck() {
        if (!SecurityConfig.isEnabled()) return
        TaskScheduler.execute {
            synchronized(AppEnvSecurityManager::class.java) {
                executeAll()
                reportIfUnsafe()
            }
        }
    }

    /**
     * 所有检查是否合格
     * @return true 是/否
     */
    fun allChecksPassed(): Boolean {
        // Stops at the first entry whose isEnabled is false; an empty list yields true.
        for (report in reports) {
            if (!report.isEnabled) {
                return false
            }
        }
        return true
    }

    fun reportIfUnsafe() {
        if (!SecurityConfig.isEnabled()) {
            return
        }
        if (!allChecksPassed()) {
            val model = Build.MODEL
            val brand = Build.BRAND
            val builder = StringBuilder()
            // The log line has the form <version-ip-brand-model-channel> followed by every entry's
            // description.
            builder.append("<")
                    .append(AppInfo.getVersionName())
                    .append("-").append(NetworkUtils.getIpAddress())
                    .append("-").append(brand)
                    .append("-").append(model)
                    .append("-").append(ChannelUtils.getChannel2())
                    .append("> ")
                    .append(buildReportMessage())
            TLogWrapper.logError("应用安全", "base", "AppEnvSecurityManager", builder.toString())
        }
    }

    @JvmStatic
    @Synchronized
    fun setReports(reports: List<Enableable>?) {
        // A null or empty argument keeps the current list; any other list replaces it, including
        // the reporter added in init.
        if (reports != null && CollectionUtils2.isCollectionNotEmpty(reports)) {
            this.reports = reports as MutableList<Enableable>
        }
    }
}

/*
 * Static logging facade. init stores the app identity fields and flags, creates a TLogImpl and
 * logs the environment JSON. From then on, every public log method funnels into one of five
 * TLogImpl calls: logFull, logLazy, logMessage, logAll or logWithThrowable. Before init the logger
 * is null, so each message goes instead to Logcat marked as not initialised; after init nothing
 * reaches Logcat from here. The identity getters, context and getLogDirectory read lateinit fields
 * and throw UninitializedPropertyAccessException if called before init.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File

object TLogWrapper {
    private lateinit var sContext: Context
    private lateinit var sAppId: String
    private lateinit var sChannel: String
    private lateinit var sProductName: String
    private lateinit var sProcessName: String
    /**
     * Only picks the Logcat level in printToLogcat (error when true, debug otherwise) and is
     * exposed through isDebugEnabled.
     */
    private var debugEnabled = false
    /**
     * fileLogEnabled and consoleEnabled are only stored here and read back through their getters.
     */
    private var fileLogEnabled = false
    private var consoleEnabled = false
    private var logger: TLogImpl? = null

    @JvmStatic
    val context: Context
        get() = sContext

    @JvmStatic
    fun init(
        context: Context,
        appId: String,
        channel: String,
        productName: String,
        processName: String,
        debugEnabled: Boolean,
        fileLogEnabled: Boolean,
        consoleEnabled: Boolean
    ) {
        sContext = context
        sAppId = appId
        sChannel = channel
        sProductName = productName
        sProcessName = processName
        this.fileLogEnabled = fileLogEnabled
        this.consoleEnabled = consoleEnabled
        this.debugEnabled = debugEnabled
        // logger must exist before logEnvironment runs, so the environment line goes to TLogImpl
        // rather than to the not-initialised Logcat output; a second init replaces the logger with
        // a new instance.
        logger = TLogImpl()
        logEnvironment()
    }

    @JvmStatic
    fun logEnvironment() {
        // Serialises the environment object to a JSON string and logs it under tag TLog through
        // the logWithThrowable route.
        val info = EnvProvider.getEnv().getJsonObject().toString()
        logSimple("TLog", "TLog", info)
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun isFileLogEnabled(): Boolean = fileLogEnabled

    @JvmStatic
    fun isConsoleEnabled(): Boolean = consoleEnabled

    @JvmStatic
    fun getAppIdValue(): String = sAppId

    @JvmStatic
    fun getChannel(): String = sChannel

    @JvmStatic
    fun getProductName(): String = sProductName

    @JvmStatic
    fun getProcessName(): String = sProcessName

    /**
     * Fills the first slot with null, so prefix lands in the second slot of logFull.
     */
    @JvmStatic
    fun logPrefixed(prefix: String?, tag: String, msg: String?) {
        logFull(null, prefix, tag, msg, null, null)
    }

    @JvmStatic
    fun logPrefixedTagged(p1: String?, p2: String?, tag: String, msg: String?) {
        logFull(p1, p2, tag, msg, null, null)
    }

    /**
     * Shares the logWithThrowable route with no throwable or extras.
     */
    @JvmStatic
    fun logSimple(prefix: String?, tag: String, msg: String?) {
        logWithPrefix(null, prefix, tag, msg)
    }

    @JvmStatic
    fun logWithPrefix(p1: String?, p2: String?, tag: String, msg: String?) {
        logWithThrowable(p1, p2, tag, msg, null, null)
    }

    @JvmStatic
    fun logTagged(tag: String, msg: String?) {
        // Both prefix slots are null; RefreshEngine's logging takes this route to
        // TLogImpl.logMessage.
        logMessage(null, null, tag, msg)
    }

    @JvmStatic
    fun logPrefixedSimple(prefix: String?, tag: String, msg: String?) {
        logMessage(null, prefix, tag, msg)
    }

    /**
     * Passes false as the last TLogImpl argument.
     */
    @JvmStatic
    fun logFull(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?) {
        val xlog = logger
        xlog?.logFull(p1, p2, tag, msg, e, extras, false)
        printToLogcat(tag, msg)
    }

    @JvmStatic
    fun logLazy(tag: String, msgFunc: Function0<String>) {
        logLazyWithMap(null, null, tag, msgFunc, null)
    }

    @JvmStatic
    fun logLazyWithMap(p1: String?, p2: String?, tag: String, msgFunc: Function0<String>, extras: Map<String, String>?) {
        val xlog = logger
        xlog?.logLazy(p1, p2, tag, msgFunc, extras)
        // msgFunc is handed to TLogImpl unevaluated, but it is also invoked here on every call,
        // because the argument is evaluated before printToLogcat checks the logger, so the string
        // is always built at least once.
        printToLogcat(tag, msgFunc.invoke())
    }

    @JvmStatic
    fun logMessage(p1: String?, p2: String?, tag: String, msg: String?) {
        logMessageWithMap(p1, p2, tag, msg, null)
    }

    @JvmStatic
    fun logMessageWithMap(p1: String?, p2: String?, tag: String, msg: String?, extras: Map<String, String>?) {
        val xlog = logger
        xlog?.logMessage(p1, p2, tag, msg, extras)
        printToLogcat(tag, msg)
    }

    @JvmStatic
    fun logError(p1: String?, p2: String?, tag: String, msg: String?) {
        logThrowable(p1, p2, tag, msg, null, null)
    }

    @JvmStatic
    fun logErrorWithThrowable(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?) {
        logThrowable(p1, p2, tag, msg, e, null)
    }

    @JvmStatic
    fun logThrowable(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?) {
        logAll(p1, p2, tag, msg, e, extras, false)
    }

    /**
     * The only entry that takes the flag from its caller; logThrowable always passes false.
     */
    @JvmStatic
    fun logAll(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?, flag: Boolean) {
        val xlog = logger
        xlog?.logAll(p1, p2, tag, msg, e, extras, flag)
        printToLogcat(tag, msg)
    }

    @JvmStatic
    fun logWithMap(p1: String?, p2: String?, tag: String, msg: String?, extras: Map<String, String>?) {
        logThrowable(p1, p2, tag, msg, null, extras)
    }

    @JvmStatic
    fun logWithThrowable(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?) {
        val xlog = logger
        xlog?.logWithThrowable(p1, p2, tag, msg, e, extras)
        printToLogcat(tag, msg)
    }

    @JvmStatic
    fun logThrowableOnly(p1: String?, p2: String?, tag: String, e: Throwable?) {
        // Sends an empty message along with the throwable.
        logThrowable(p1, p2, tag, "", e, null)
    }

    @JvmStatic
    fun setLogCompression(enabled: Boolean) {
        // Does nothing before init, because logger is still null.
        logger?.setLogCompression(enabled)
    }

    @JvmStatic
    fun flush() {
        logger?.flush()
    }

    // The short forms below are the names the callers of the other loggers of the tree use.
    @JvmStatic fun d(tag: String, msg: String?) = logTagged(tag, msg)
    /**
     * d, debug, debugTagged, logSubTagged, log, logMessage, logTo, logWithModule and
     * logModuleMessage end in TLogImpl.logMessage, except the lambda overloads, which use logLazy.
     * The module or sub argument lands in the second slot, and the first slot is always null.
     */
    @JvmStatic fun d(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    @JvmStatic fun debug(tag: String, msg: String?) = logTagged(tag, msg)
    @JvmStatic fun debug(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    @JvmStatic fun debug(tag: String, msgFunc: () -> String) = logLazy(tag, msgFunc)
    @JvmStatic fun debugTagged(tag: String, sub: String?, msg: String?) = logMessage(null, sub, tag, msg)
    @JvmStatic fun logSubTagged(tag: String, sub: String?, msg: String?) = logMessage(null, sub, tag, msg)
    @JvmStatic fun log(msg: String?) = logTagged("TLog", msg)
    @JvmStatic fun log(tag: String, msg: String?) = logTagged(tag, msg)
    @JvmStatic fun log(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    @JvmStatic fun log(tag: String, msgFunc: () -> String) = logLazy(tag, msgFunc)
    @JvmStatic fun logMessage(tag: String, msg: String?) = logTagged(tag, msg)
    @JvmStatic fun logTo(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    @JvmStatic fun logWithModule(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    @JvmStatic fun logModuleMessage(module: String?, tag: String, msg: String?) = logPrefixedSimple(module, tag, msg)
    /**
     * i, info and logInfo end in TLogImpl.logWithThrowable; only the five-argument i passes a
     * throwable.
     */
    @JvmStatic fun i(tag: String, msg: String?) = logWithPrefix(null, null, tag, msg)
    @JvmStatic fun i(category: String?, module: String?, tag: String, msg: String?, e: Throwable?) = logWithThrowable(category, module, tag, msg, e, null)
    @JvmStatic fun info(tag: String, msg: String?) = logWithPrefix(null, null, tag, msg)
    @JvmStatic fun info(module: String?, tag: String, msg: String?) = logSimple(module, tag, msg)
    @JvmStatic fun logInfo(tag: String, msg: String?) = logWithPrefix(null, null, tag, msg)
    /**
     * warn and all the error, exception, report, logError and logThrowable aliases reach logAll
     * with flag false; the overloads without a message send an empty one.
     */
    @JvmStatic fun warn(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun warn(module: String?, tag: String, msg: String?) = logError(null, module, tag, msg)
    @JvmStatic fun e(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun error(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun error(tag: String, msg: String?) = logError(null, null, tag, msg)
    @JvmStatic fun error(tag: String, e: Throwable?, msg: String?) = logErrorWithThrowable(null, null, tag, msg, e)
    @JvmStatic fun error(module: String?, tag: String, msg: String?) = logError(null, module, tag, msg)
    @JvmStatic fun error(category: String?, module: String?, tag: String, e: Throwable?) = logThrowableOnly(category, module, tag, e)
    @JvmStatic fun error(category: String?, module: String?, tag: String, msg: String?, e: Throwable?) = logErrorWithThrowable(category, module, tag, msg, e)
    @JvmStatic fun errorWithMsg(tag: String, e: Throwable?, msg: String?) = logErrorWithThrowable(null, null, tag, msg, e)
    @JvmStatic fun reportError(tag: String, e: Throwable?, msg: String?) = logErrorWithThrowable(null, null, tag, msg, e)
    @JvmStatic fun logError(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun logError(tag: String, e: Throwable?, msg: String?) = logErrorWithThrowable(null, null, tag, msg, e)
    @JvmStatic fun logThrowable(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun logThrowable(category: String?, module: String?, tag: String, e: Throwable?) = logThrowableOnly(category, module, tag, e)
    @JvmStatic fun reportException(tag: String, e: Throwable?) = logThrowableOnly(null, null, tag, e)
    @JvmStatic fun reportException(category: String?, module: String?, tag: String, e: Throwable?) = logThrowableOnly(category, module, tag, e)
    @JvmStatic fun exception(category: String?, module: String?, tag: String, e: Throwable?) = logThrowableOnly(category, module, tag, e)
    @JvmStatic fun logException(category: String?, module: String?, tag: String, e: Throwable?) = logThrowableOnly(category, module, tag, e)

    /** The bill import SDK's sink (BillImportFacade.initSdk); its adapter logs back through this object. */
    private var importSink: ImportLogger? = null

    /**
     * Replaces any earlier sink, so the last call wins.
     */
    @JvmStatic
    fun setLogger(sink: ImportLogger) {
        importSink = sink
    }

    /**
     * Picks the first non-null of the app's external files dir, shared external storage, internal
     * filesDir and a path built from the package name, then appends the product folder. E.g.
     * product abc under /x gives /x/.abc/logs/xlog/.
     */
    @JvmStatic
    fun getLogDirectory(): String {
        val dir = "." + getProductName()
        val context = sContext
        var file: File? = context.getExternalFilesDir("")
        if (file == null) file = Environment.getExternalStorageDirectory()
        if (file == null) file = sContext.filesDir
        if (file == null) file = File("/data/data/" + sContext.packageName + "/files")
        return file.absolutePath + "/" + dir + "/logs/xlog/"
    }

    /**
     * Logcat is only a fallback: once init has set logger, this returns at once.
     */
    private fun printToLogcat(tag: String, msg: String?) {
        if (logger != null) return
        val formatted = "---------TLog not init--------- msg: $msg"
        if (debugEnabled) Log.e(tag, formatted) else Log.d(tag, formatted)
    }
}

package unnamed

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The logger TLogWrapper hands its calls to once init has run: each line goes to logcat when the
 * console is on and is appended to the day's file under TLogWrapper.getLogDirectory() when file
 * logging is on. p1 is the category and p2 the module; extras are appended as key=value.
 */
class TLogImpl {
    private var writer: FileWriter? = null
    private var writerDay: String? = null
    private var compress = false

    fun logFull(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?, flag: Boolean) =
        write(Log.INFO, p1, p2, tag, msg, e, extras)

    fun logLazy(p1: String?, p2: String?, tag: String, msgFunc: () -> String, extras: Map<String, String>?) {
        if (TLogWrapper.isDebugEnabled()) write(Log.DEBUG, p1, p2, tag, msgFunc(), null, extras)
    }

    fun logMessage(p1: String?, p2: String?, tag: String, msg: String?, extras: Map<String, String>?) =
        write(Log.DEBUG, p1, p2, tag, msg, null, extras)

    fun logAll(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?, flag: Boolean) =
        write(Log.ERROR, p1, p2, tag, msg, e, extras)

    fun logWithThrowable(p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?) =
        write(Log.INFO, p1, p2, tag, msg, e, extras)

    fun setLogCompression(enabled: Boolean) {
        compress = enabled
    }

    @Synchronized
    fun flush() {
        writer?.flush()
    }

    @Synchronized
    private fun write(priority: Int, p1: String?, p2: String?, tag: String, msg: String?, e: Throwable?, extras: Map<String, String>?) {
        val text = listOfNotNull(p1, p2).joinToString("", transform = { "[$it]" }) + (msg ?: "") +
            (extras?.entries?.joinToString(", ", " {", "}") ?: "") + (e?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        if (TLogWrapper.isConsoleEnabled()) Log.println(priority, tag, text)
        if (!TLogWrapper.isFileLogEnabled()) return
        try {
            val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            if (day != writerDay) {
                writerDay = day
                val old = writer
                writer = null
                old?.close()
            }
            val w = writer ?: openWriter().also { writer = it }
            w.write("${SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())} $tag: $text\n")
            if (!compress) w.flush()
        } catch (ex: Exception) {
            Log.e("TLog", "write log file failed", ex)
        }
    }

    private fun openWriter(): FileWriter {
        val dir = File(TLogWrapper.getLogDirectory()).apply { mkdirs() }
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        return FileWriter(File(dir, "${TLogWrapper.getProcessName()}_$day.log"), true)
    }
}

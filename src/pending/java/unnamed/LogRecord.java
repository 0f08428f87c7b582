/*
 * Records one log entry. The constructor captures the time, thread id, pid and the source file and
 * line at stackDepth in the current thread's stack. The message grows through chained append
 * calls. toString joins a bracketed header of the form [yyyy-MM-dd HH:mm:ss.SSS LEVEL/tag/module
 * pid:tid file:line] with the message after a space.
 */
package unnamed;

import android.os.Process;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecord {

    public String tag = null;
    /**
     * Stays "HA" whenever the constructor receives a null module.
     */
    public String module = "HA";
    public int level = 0;
    public long time = 0;
    public long threadId = 0;
    /**
     * Index into the stack trace of the constructing thread. The right value depends on how many
     * frames sit between getStackTrace and the code being logged.
     */
    public int stackDepth = 0;
    public int pid;
    public final StringBuilder message = new StringBuilder();
    public String fileName;
    public int lineNumber;

    public LogRecord(int stackDepth, String tag, int level, String module) {
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        if (module != null) {
            this.module = module;
        }
        // Runs inside the constructor, so the time and source location belong to the point where
        // the record was created, not to when it is formatted.
        capture();
    }

    /**
     * Goes through StringBuilder.append(Object), so a null argument appends the text "null". It
     * returns this so calls can chain.
     */
    public <T> LogRecord append(T data) {
        this.message.append(data);
        return this;
    }

    public String format() {
        final StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        return sb.toString();
    }

    public final StringBuilder appendHeader(final StringBuilder sb) {
        final Date date = new Date(this.time);
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. It
        // uses the default locale and time zone.
        final Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        sb.append('[');
        sb.append(f.format(date));

        final String levelName = LogLevelNames.toName(this.level);
        sb.append(' ');
        sb.append(levelName);
        sb.append('/');
        sb.append(this.tag);
        sb.append('/');
        sb.append(this.module);
        sb.append(' ');
        sb.append(this.pid);
        sb.append(':');
        sb.append(this.threadId);

        sb.append(' ');
        // When capture found the stack too short, this prints "null" and the line prints 0.
        sb.append(this.fileName);
        sb.append(':');
        sb.append(this.lineNumber);

        sb.append(']');

        return sb;
    }

    public String formatMessage() {
        final StringBuilder sb = new StringBuilder();
        appendMessage(sb);
        return sb.toString();
    }

    public final StringBuilder appendMessage(final StringBuilder sb) {
        // The leading space separates the message from the closing bracket of the header in
        // toString.
        sb.append(' ');
        sb.append(this.message.toString());
        return sb;
    }

    public final LogRecord capture() {
        this.time = System.currentTimeMillis();
        final Thread thread = Thread.currentThread();
        this.threadId = thread.getId();
        this.pid = Process.myPid();

        final StackTraceElement[] trace = thread.getStackTrace();
        // With stackDepth 5 and a trace of length 4, the branch is skipped and fileName and
        // lineNumber keep their defaults, null and 0.
        if (trace.length > this.stackDepth) {
            final StackTraceElement line = trace[this.stackDepth];
            this.fileName = line.getFileName();
            this.lineNumber = line.getLineNumber();
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(4096/* avoid re-allocate */);
        appendHeader(sb);
        appendMessage(sb);
        return sb.toString();
    }

}

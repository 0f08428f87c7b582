/*
 * Runnable base that calls execute and catches any Throwable, printing its stack trace to the
 * print stream if set, else the print writer, else standard error, and then logging it through
 * Logger6 at level 6 under TAG.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class ExceptionLoggingTask implements Runnable {
    public static final String TAG = "zo5";
    public PrintStream printStream;
    public PrintWriter printWriter;

    public abstract void execute() throws Exception;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The failure is not rethrown, so the thread or executor running the task never sees
            // it.
            execute();
        } catch (Throwable th) {
            if (this.printStream != null) {
                th.printStackTrace(this.printStream);
            } else {
                PrintWriter printWriter = this.printWriter;
                if (printWriter != null) {
                    th.printStackTrace(printWriter);
                } else {
                    th.printStackTrace();
                }
            }
            Logger6.log(6, TAG, "", th);
        }
    }
}

/*
 * Static logger over android.util.Log whose shared level field sets how much is logged. Each
 * method logs only when level is at or below its own threshold. The format variants call
 * String.format only when arguments are given.
 */
package unnamed;

import android.util.Log;

public class Logger2 {
    /**
     * Thresholds: verbose at 0, debug at 1 or below, info at 2 or below, error at 4 or below.
     * Example: level 2 passes info and error only.
     */
    public static int level;

    public static void debug(String tag, String message) {
        if (level > 1) {
            return;
        }
        Log.d(tag, message);
    }

    public static void debugFormat(String tag, String message, Object... args) {
        if (level > 1) {
            return;
        }
        // With no arguments the message is logged as is, so a literal % is not treated as a format
        // specifier.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (level > 4) {
            return;
        }
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        if (level > 2) {
            return;
        }
        Log.i(tag, message);
    }

    public static void infoFormat(String tag, String message, Object... args) {
        if (level > 2) {
            return;
        }
        if (args.length > 0) {
            message = String.format(message, args);
        }
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message, Object... args) {
        if (level > 0) {
            return;
        }
        if (args.length > 0) {
            message = String.format(message, args);
        }
        Log.v(tag, message);
    }
}

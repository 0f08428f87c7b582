/*
 * Static facade over one shared LogPrinter. Each method forwards the tag and message with a fixed
 * numeric level: info 3, debug 4, warn 5, error 6.
 */
package unnamed;

public abstract class AnalyticsLogger2 {

    public static LogPrinter logger = new LogPrinter();

    public static boolean isDebugEnabled() {
        return logger.isLoggable(4);
    }

    /**
     * The level is checked before String.format, so formatting is skipped when disabled. A null
     * msg is dropped silently, and arguments that don't match the format make String.format throw.
     */
    public static void debugFormat(String tag, String msg, Object... args) {
        if(isDebugEnabled()){
            if (msg != null) {
                debug(tag, String.format(msg, args));
            }
        }
    }

    public static void debug(String tag, String msg) {
        logger.log(4, tag, msg);
    }

    public static boolean isWarnEnabled() {
        return logger.isLoggable(5);
    }

    public static void warnFormat(String tag, String msg, Object... args) {
        if(isWarnEnabled()){
            if (msg != null) {
                // Only warnFormat adds the HiAnalytics_ prefix; warn, debug and debugFormat pass
                // the tag through unchanged.
                warn("HiAnalytics_" + tag, String.format(msg, args));
            }
        }
    }

    public static void warn(String tag, String msg) {
        logger.log(5, tag, msg);
    }

    public static void error(String tag, String msg) {
        logger.log(6, tag, msg);
    }

    public static void info(String tag, String msg) {
        logger.log(3, tag, msg);
    }
}

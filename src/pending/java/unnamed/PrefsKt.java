/*
 * Static entry points that forward each call to PrefsCommonKt or PrefsPlatformKt without changing
 * arguments or results. The session id and plain string reads go to PrefsPlatformKt, and reads
 * with defaults or min/max bounds go to PrefsCommonKt.
 */
package unnamed;

public final class PrefsKt {

    public static final int getSessionId() {
        return PrefsPlatformKt.sessionId();
    }

    /**
     * The receiver string is the key-like first argument; defaultValue, min and max are passed on
     * unchanged and any bounds handling happens in PrefsCommonKt.
     */
    public static final int getIntOrDefault(String $receiver, int defaultValue, int min,
                                            int max) {
        return PrefsCommonKt.getIntOrDefault($receiver, defaultValue, min, max);
    }

    public static final long getLongOrDefault(String $receiver, long defaultValue,
                                              long min, long max) {
        return PrefsCommonKt.getLongOrDefault($receiver, defaultValue, min, max);
    }

    public static final String getString(String $receiver) {
        return PrefsPlatformKt.getString($receiver);
    }

    public static final String getStringOrDefault(String $receiver,
                                                  String defaultValue) {
        return PrefsCommonKt.getStringOrDefault($receiver, defaultValue);
    }

    public static final boolean getBooleanOrDefault(String $receiver,
                                                    boolean defaultValue) {
        return PrefsCommonKt.getBooleanOrDefault($receiver, defaultValue);
    }

    /**
     * mask and handler are passed through unchanged; how they select defaults is decided by
     * PrefsCommonKt.
     */
    public static int getIntOrDefault$default(String $receiver, int defaultValue, int min,
                                              int max, int mask, Object handler) {
        return PrefsCommonKt.getIntOrDefault$default($receiver, defaultValue, min, max, mask, handler);
    }

    /**
     * Same pass-through as the int variant, for long values and bounds.
     */
    public static long getLongOrDefault$default(String $receiver, long defaultValue,
                                                long min, long max, int mask, Object handler) {
        return PrefsCommonKt.getLongOrDefault$default($receiver, defaultValue, min, max, mask, handler);
    }
}

package unnamed;

import android.text.TextUtils;

public class StringUtils {
    /**
     * True for null or zero length; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean notEquals(String a, String b) {
        return !TextUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** Digits with an optional sign and decimal part, e.g. "12", "-3.50". */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}

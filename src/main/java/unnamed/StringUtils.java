package unnamed;

import android.text.TextUtils;

public class StringUtils {

    /** A text column as the DAOs stored it (BaseDao.getDecodedStringColumn): no write path of the app encodes it, so it reads back as stored. */
    public static String decode(String value) {
        return value;
    }
    /** The text with its numbers (amounts, dates, card digits) drawn in the colour. */
    public static CharSequence highlight(String text, int color) {
        android.text.SpannableString spannable = new android.text.SpannableString(text == null ? "" : text);
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d[\\d,.:/-]*").matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), matcher.start(), matcher.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * True for null or zero length; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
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

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** The value as a log line shows it; "null" for none. */
    public static String toDisplayString(Object value) {
        return String.valueOf(value);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Digits with an optional sign and decimal part, e.g. "12", "-3.50". */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /** Byte count as a short size text: 512 gives "512B", 2048 gives "2.0K", 3145728 gives "3.0M". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fK", size / 1024f);
        } else {
            return String.format(java.util.Locale.US, "%.1fM", size / (1024f * 1024f));
        }
    }
}

package unnamed;

import java.util.Locale;

/** Text helpers. */
public class StringUtils2 {
    /** Byte count as a short size text: 512 gives "512B", 2048 gives "2.0K", 3145728 gives "3.0M". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        } else {
            return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
        }
    }
}

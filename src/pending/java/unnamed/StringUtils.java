package unnamed;

import android.text.TextUtils;

public class StringUtils {
    /**
     * True for null or zero length; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}

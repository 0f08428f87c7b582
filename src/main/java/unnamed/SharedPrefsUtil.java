/*
 * Reads single strings from, and bulk-writes string maps to, private SharedPreferences files named
 * by the caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class SharedPrefsUtil {

    public static String getStoredString(Context context, String name, String key,
            String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Replaces the whole file's contents: clear() runs before the puts, so keys absent from map
     * are removed, while a null map leaves the file untouched.
     */
    public static void saveStringMap(Context context, String name, Map<String, String> map) {
        if (null == map) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (null == editor) {
            return;
        }
        editor.clear();
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        // commit writes synchronously, blocking the calling thread until the data is stored.
        editor.commit();
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in one preference file; a value is read back by the type of its default.
 * SharedPreferences stands where MMKV was meant: MMKV's native library does not load on a JVM host.
 */
public final class TypedPrefs {

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("typed_prefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences p = prefs();
        if (!p.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Boolean) {
            value = p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = p.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = p.getFloat(key, (Float) defaultValue);
        } else {
            value = p.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public static Integer getInteger(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }
}

package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One value out of a JSON object text; a missing key or text that is no JSON object gives the default. */
public class ConfigParser {

    private static JSONObject parse(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getString(String json, String key) {
        return parse(json).optString(key, "");
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key, "");
    }

    public static int getInt(String json, String key) {
        return parse(json).optInt(key, 0);
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static long getLong(String json, String key) {
        return parse(json).optLong(key, 0L);
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key, 0L);
    }

    public static double getDouble(String json, String key) {
        return parse(json).optDouble(key, 0D);
    }

    public static double getDouble(JSONObject json, String key) {
        return json.optDouble(key, 0D);
    }

    public static boolean getBoolean(String json, String key) {
        return parse(json).optBoolean(key, false);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key, false);
    }

    public static JSONArray getJSONArray(String json, String key) {
        return parse(json).optJSONArray(key);
    }
}

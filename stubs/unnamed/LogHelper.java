package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mobile operator's one-click sign-in SDK (no registry serves it). There is no
 * operator gateway on this host: prefetching and sign-in answer with a response that carries no
 * result code and no token, so callers take their failure path.
 */
public final class LogHelper {

    public interface AuthListener {
        void onResult(int code, JSONObject response);
    }

    private static volatile LogHelper instance;
    private static boolean debugMode;
    private final Context context;
    private AuthPageConfig authConfig;

    private LogHelper(Context context) {
        this.context = context;
    }

    public static LogHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogHelper.class) {
                if (instance == null) {
                    instance = new LogHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setAuthConfig(AuthPageConfig config) {
        authConfig = config;
    }

    public void prefetchPhoneInfo(String appId, String appKey, long timeoutMillis, AuthListener listener) {
        listener.onResult(0, unavailable());
    }

    public void loginAuth(String appId, String appKey, AuthListener listener) {
        listener.onResult(0, unavailable());
    }

    public void closeAuthPage() {
    }

    public void reportError(String code, String message, Bundle extras, Object detail, Throwable error) {
        Log.e("LogHelper", code + " " + message + (extras == null ? "" : " " + extras), error);
    }

    private static JSONObject unavailable() {
        JSONObject response = new JSONObject();
        try {
            response.put("desc", "one-click sign-in is not available on this host");
        } catch (JSONException ignored) {
        }
        return response;
    }
}

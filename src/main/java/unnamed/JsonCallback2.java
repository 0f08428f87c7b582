/*
 * Callback receiving a result code together with a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Json回调
 */
public interface JsonCallback2 {

    void onJsonResult(int code, JSONObject json);
}

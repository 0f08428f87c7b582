/*
 * Single-method callback that takes a result string, a message and a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(String succ, String message, JSONObject json);
}

/*
 * Turns a JSON object, together with its RouteRequest, into a JsonModel; JSON errors propagate.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    JsonModel parse(RouteRequest tub, JSONObject jsonObject) throws JSONException;
}

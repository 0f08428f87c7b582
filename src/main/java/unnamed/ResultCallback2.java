/*
 * Declares a callback receiving a route, error code, extras bundle and JSON message.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public interface ResultCallback2 {
   void onResult(String route, String errCode, Bundle extras, JSONObject msg);
}

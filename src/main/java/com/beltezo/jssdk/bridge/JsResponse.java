package com.beltezo.jssdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to a page's js -> native call: success, a code, a message and the data. */
public class JsResponse {
    private final boolean success;
    private final int code;
    private final String message;
    private final Object data;

    public JsResponse(boolean success, int code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("code", code);
            json.put("message", message);
            json.put("data", data == null ? "" : data);
        } catch (JSONException ignored) {
            // the four values are always valid JSON values
        }
        return json;
    }
}

/*
 * Result record tied to a callback ID: status, message, error detail, JSON payload and a
 * keepCallback flag that defaults to false; ErrorCode lists the error kinds.
 */
package unnamed;

import org.json.JSONObject;

public final class PluginResult {

    public static enum ErrorCode {NONE_ERROR, FUNCTION_NOT_FOUND, INVALID_PARAMETER, RUNTIME_ERROR, NONE_PERMISS}

    public String status;
    public String message;
    public String errorDetail;
    public JSONObject jsonResult;
    public boolean keepCallback = false;
    public String callbackId;

    public PluginResult(String callbackId) {
        this.callbackId = callbackId;
    }
}

/*
 * Sends fixed replies to a JsRequest callback. Each reply carries a success flag, a code of 0 or
 * 1, a message and a data object. The data's status field is 1 for success, 2 for existing data
 * and 3 for conflicting data; the permission-error reply sends an empty string as its data.
 */
package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackResponses {
    public static void replyDataExists(JsRequest jsRequest) {
        JSONObject data = new JSONObject();

        try {
            data.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsRequest.callback(false, 1, "数据已存在", data);
    }

    public static void replyDataConflict(JsRequest jsRequest) {
        JSONObject data = new JSONObject();

        try {
            data.put("status", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same flag, code and message as replyDataExists; only status 3 in the data tells
        // the two replies apart.
        jsRequest.callback(false, 1, "数据已存在", data);
    }

    public static void replySuccess(JsRequest jsRequest) {
        JSONObject data = new JSONObject();

        try {
            data.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsRequest.callback(true, 0, "success", data);
    }

    public static void replyPermissionError(JsRequest jsRequest) {
        jsRequest.callback(false, 1, "获取权限状态异常", "");
    }

}

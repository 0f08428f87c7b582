/*
 * Holds one webview error report and renders it as a JSONObject or as a readable string. Fields
 * are public with defaults, setters cover only some of them, and toJson writes all nine under keys
 * equal to the field names.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webview日志信息
 */
public class WebviewLogInfo {
    public long timestamp = 0L;                //时间戳
    /**
     * Computed once for each instance, at construction, from the app context.
     */
    public String networkType = NetworkTypeUtil.getNetworkTypeCode(AppContextHolder.getContext());    //网络类型
    public String message = "webview错误上报";
    public String lastRequestUrl = "";
    public String lastRequestUrlParams = ""; //该URL的参数
    public String lastResponse = "";           //服务器返回
    /**
     * Fixed default that toJson writes under repType; none of the setters here changes it.
     */
    public int repType = 9;
    public String statusCode = "";
    public String statusMsg = "";

    public void setLastRequestUrl(String url) {this.lastRequestUrl = url;}
    public void setLastRequestUrlParams(String url) {this.lastRequestUrlParams = url;}
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject toJson() {
        JSONObject ja = new JSONObject();


        try {
            // If a put throws, the error is logged and the object comes back with only the keys
            // added before the failure. A null string field leaves its key out, since
            // JSONObject.put with null removes the mapping.
            ja.put("timestamp", timestamp);
            ja.put("networkType", networkType);
            ja.put("message", message);
            ja.put("lastRequestUrl", lastRequestUrl);
            ja.put("lastRequestUrlParams", lastRequestUrlParams);
            ja.put("lastResponse", lastResponse);
            ja.put("statusCode", statusCode);
            ja.put("statusMsg", statusMsg);
            ja.put("repType", repType);
        } catch (JSONException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "WebviewLogInfo", e);
        }

        return ja;
    }

    @Override
    public String toString() {
        return "WebviewLogInfo{" +
                "timestamp=" + timestamp +
                ", networkType='" + networkType + '\'' +
                ", message='" + message + '\'' +
                ", lastRequestUrl='" + lastRequestUrl + '\'' +
                ", lastRequestUrlParams='" + lastRequestUrlParams + '\'' +
                ", lastResponse='" + lastResponse + '\'' +
                ", repType=" + repType +
                ", statusCode='" + statusCode + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }
}

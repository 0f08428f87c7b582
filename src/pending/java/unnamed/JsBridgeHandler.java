/*
 * Implements the page-facing JavaScript API. Most methods cast the bridge request to JsRequest,
 * read its named parameters and pass them to AccountBridge. verifyServer does its own work: it
 * checks the page's signature with a server and whitelists the returned methods for the page URL.
 * getApiMap also does its own work and replies with the callable API names. getVersion comes from
 * the wrapped JsApiHandler.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.beltezo.jssdk.bridge.JsRequest;
import com.beltezo.jssdk.bridge.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler implements JsApiHandler{
    /**
     * Used only for getVersion.
     */
    public JsApiHandler delegate;
    public AccountBridge bridge;

    public JsBridgeHandler(JsApiHandler micoApiHandler, AccountBridge bridge) {
        this.delegate = micoApiHandler;
        this.bridge = bridge;
    }

    public void verifyServer(JsBridgeHandler2 baseRequest) {
        final JsRequest jsRequest = (JsRequest) baseRequest;
        final String appId = baseRequest.getParam("appId");
        final String timestamp = baseRequest.getParam("timestamp");
        final String nonceStr = baseRequest.getParam("nonceStr");
        final String signature = baseRequest.getParam("signature");
        // The URL is read on the calling thread before the background task starts, because WebView
        // must be touched on its own thread. The returned APIs are whitelisted under this URL.
        final String currentUrl = jsRequest.getWebView().getUrl();
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            public Boolean doInBackground(Void... paramVarArgs) {
                try {
                    // Builds a check request from the page's appId, timestamp, nonceStr and
                    // signature plus its URL, and runs it synchronously on the AsyncTask worker
                    // thread.
                    Request2 request = DomainWhitelist.getInstance().buildAuthRequest(appId, timestamp, nonceStr, signature, currentUrl);
                    Callr response = DomainWhitelist.getInstance().getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String ret = body.string();
                            JSONObject json = new JSONObject(ret);
                            // Success needs a successful response, a body, and a non-empty apis
                            // field that holds a JSON array of method names. For example, apis of
                            // ["a","b"] whitelists a and b for currentUrl.
                            String apis = json.optString("apis");
                            if (!TextUtils.isEmpty(apis)) {
                                JSONArray array = new JSONArray(apis);
                                List<String> apiList = new ArrayList<String>();
                                for (int i = 0; i < array.length(); i++) {
                                    apiList.add(array.optString(i));
                                }
                                DomainWhitelist.getInstance().addMethodWhitelist(currentUrl, apiList);
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Any other outcome, including a thrown exception or an empty apis value, yields
                // false.
                return false;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // Runs on the main thread and reports code 0 for a passed check, code 1 for a
                // failed one.
                if (result) {
                    jsRequest.respond(new JsResult(true, 0, "服务器验证成功"));
                } else {
                    jsRequest.respond(new JsResult(false, 1, "服务器验证失败"));
                }
            }
        };
        // execute uses AsyncTask's default executor, so checks from several pages run one after
        // another.
        asyncTask.execute();
    }

    /**
     * These forwarders expect every incoming JsBridgeHandler2 to also be a JsRequest; any other
     * type fails the cast.
     */
    public void handleBridgeAction(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        bridge.handleBridge(jsRequest);
    }
    public void handleActionRequest(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String actionName = baseRequest.getParam("action");
        bridge.handleAction(jsRequest, actionName);
    }
    public void handleSimpleRequest(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        bridge.handleSimple(jsRequest);
    }
    public void downloadFile(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String url = baseRequest.getParam("url");
        String name = baseRequest.getParam("name");
        String size = baseRequest.getParam("size");
        bridge.downloadFile(jsRequest, url, name, size);
    }
    public void saveImage(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String imageUrl = baseRequest.getParam("imageUrl");
        bridge.saveImage(jsRequest, imageUrl);
    }
    public void decryptPayload(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String originStr = baseRequest.getParam("originString");
        String encryptType = baseRequest.getParam("encryptType");
        String clientId = baseRequest.getParam("clientId");
        String clientVersion = baseRequest.getParam("clientVersion");
        bridge.decryptPayload(jsRequest, originStr, encryptType, clientId, clientVersion);
    }

    @Override
    public String getVersion() {
        return delegate.getVersion();
    }
    public void handleRequestInfo(JsBridgeHandler2 baseRequest){
        String info = baseRequest.getParam("requestInfo");
        bridge.handleRequestInfo((JsRequest) baseRequest, info);
    }

    public void handleGenericRequest(JsBridgeHandler2 baseRequest) {
        JsRequest request = (JsRequest) baseRequest;
        bridge.handleGeneric(request);
    }

    public void getApiMap(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        Fragment fragment = jsRequest.getFragment();
        List<NamedCode> codes;
        if (fragment != null) {
            // A fragment takes precedence over the activity when looking up registered codes; both
            // lookups pass 12001.
            codes = ApiCodeRegistry.getInstance().getCodesForFragment(fragment, 12001);
        } else {
            codes = ApiCodeRegistry.getInstance().getCodesForActivity((Activity) jsRequest.getActivity(), 12001);
        }

        JSONObject m = new JSONObject();
        JSONObject jsApiObj = new JSONObject();
        List<String> accountList = bridge.getAccountList();
        try {
            for (NamedCode d : codes) {
                // Each API name maps to a call string of the custom scheme, keeping the leading
                // space inside the string.
                jsApiObj.put(d.name, " sui-js-call://" + d.name);
            }

            // Names in the bridge's account list are removed, so those APIs are absent from the
            // reply's apiMap.
            if (accountList != null && !accountList.isEmpty()) {
                for (String element : accountList) {
                    if (jsApiObj.has(element)) {
                        jsApiObj.remove(element);
                    }
                }
            }
            m.put("version", getVersion());
            m.put("apiMap", jsApiObj);
            // inWhiteList is added only when a WebView exists; otherwise the key is missing from
            // the reply.
            if (jsRequest.getWebView() != null) {
                m.put("inWhiteList",
                        DomainWhitelist.getInstance().isInWhitelist(jsRequest.getWebView().getUrl()));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Errors while building are printed, and the reply still reports success with whatever
        // fields were added before the error.
        jsRequest.respondWithData(true, 0, "success", m);
    }

    public void showMonthPicker(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String months = jsRequest.getParam("months");
        String showAlert = jsRequest.getParam("showAlert");
        bridge.showMonthPicker(jsRequest, months, showAlert);
    }

    public void showWebDialog(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String url = baseRequest.getParam("url");
        String title = jsRequest.getParam("title");
        String content = jsRequest.getParam("content");
        // The key is the lowercase extraparams, and url is passed last to the bridge, after title,
        // content and extra params.
        String extraParams = jsRequest.getParam("extraparams");
        bridge.showWebDialog(jsRequest, title, content, extraParams, url);
    }

    public void uploadOrderImages(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String order = baseRequest.getParam("order");
        String images = baseRequest.getParam("images");
        bridge.uploadOrderImages(jsRequest, order, images);
    }

    public void openMiniProgram(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String userName = baseRequest.getParam("userName");
        String path = jsRequest.getParam("path");
        String miniProgramType = jsRequest.getParam("miniProgramType");
        bridge.openMiniProgram(jsRequest, userName, path, miniProgramType);
    }

    public void handleReason(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        // The reason text is converted to an int before it reaches the bridge.
        int status = NumberUtils.toInt(baseRequest.getParam("reason"));
        bridge.handleReason(jsRequest, status);
    }

    public void setAlertVisible(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String showAlert = baseRequest.getParam("showAlert");
        bridge.setAlertVisible(jsRequest, showAlert);
    }

    public void setTitle(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        String title = jsRequest.getParam("title");
        bridge.setTitle(jsRequest, title);
    }

    public void startFaceDetect(JsBridgeHandler2 baseRequest) {
        JsRequest jsRequest = (JsRequest) baseRequest;
        // The width parameter is passed as the quality argument. isFaceDetect and actionNumber are
        // also parsed to ints, and the other values are passed on as strings.
        int quality = NumberUtils.toInt(baseRequest.getParam("width"));
        String idCardCode = baseRequest.getParam("idCard");
        String custName = baseRequest.getParam("custName");
        String organization = baseRequest.getParam("organization");
        String secret = baseRequest.getParam("secret");
        int isShowFaceDetect = NumberUtils.toInt(baseRequest.getParam("isFaceDetect"));
        int handIndex = NumberUtils.toInt(baseRequest.getParam("actionNumber"));
        String requestToken = baseRequest.getParam("token");
        bridge.startFaceDetect(jsRequest, quality , idCardCode, custName, organization, secret, isShowFaceDetect, handIndex, requestToken);
    }

}

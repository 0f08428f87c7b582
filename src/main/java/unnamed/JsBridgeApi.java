/*
 * Declares the native operations a web page can invoke through the bridge; every method receives
 * the originating JsRequest first, followed by typed arguments taken from the page's call. All of
 * them return void, so any reply to the page has to travel by some route other than a return
 * value, and the common base behaviour comes from BaseJsApi, which this interface extends.
 */
package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;

/**
 * JS 桥接接口，H5 通过统一的 JsRequest 调用各项原生能力。
 */
public interface JsBridgeApi extends BaseJsApi {

    void setNavigationBar(JsRequest request, boolean visible, boolean transparent);

    /**
     * Coordinates arrive as doubles and the zoom level as an int, so the page's values must be
     * converted before dispatch.
     */
    void openLocation(JsRequest request, double latitude, double longitude, String address, int zoom);

    void saveData(JsRequest request, String key, String value);

    void closeWebView(JsRequest request);

    void goBack(JsRequest request);

    void setTitle(JsRequest request, String title);

    void openUrl(JsRequest request, String url);

    void openPage(JsRequest request, String url, String title, boolean closeCurrent);

    void showToast(JsRequest request, String message);

    void setStatusBarColor(JsRequest request, int color);

    void copyToClipboard(JsRequest request, String text);

    void setWebViewSize(JsRequest request, int width, int height);

    /**
     * Takes a single channel, whereas shareContent and shareImage take a channels string; the
     * callback is a plain string name.
     */
    void shareLink(JsRequest request, String title, String content, String url, String imageUrl, String channel,
            String callback);

    void readData(JsRequest request, String key, String defaultValue);

    /**
     * The widest signature here: link fields, channels and platform, mini-program id and path, a
     * thumbnail URL, an extra string and a callback name, all passed as strings.
     */
    void shareContent(JsRequest request, String title, String content, String url, String imageUrl, String channels,
            String platform, String miniProgramId, String miniProgramPath, String thumbUrl, String extra,
            String callback);

    void sendEvent(JsRequest request, String type, String data);

    void showDialog(JsRequest request, String title, String message, String buttons);

    void addCalendarReminder(JsRequest request, int type, int advanceDays, String title, String content, String url,
            long time);

    void getDeviceInfo(JsRequest request);

    void getUserInfo(JsRequest request, String appId, String scope, String state, String redirectUrl, String extra,
            boolean forceLogin);

    /**
     * The amount is a double, the account is referenced by an int id, and the category is free
     * text.
     */
    void addTransaction(JsRequest request, int type, String category, double amount, long time, int accountId);

    void bindAccount(JsRequest request, String accountType, String accountName, String accountNo, String token,
            String extra, String callback);

    void isSupportHuaweiPay(JsRequest request);

    void setContentInsets(JsRequest request, int left, int top, int right, int bottom);

    void reloadPage(JsRequest request);

    void openScheme(JsRequest request, String scheme);

    void getLocation(JsRequest request);

    void trackEvent(JsRequest request, String eventName, String params);

    void pay(JsRequest request, String channel, String orderInfo, String extra);

    void pickContacts(JsRequest request);

    void setShareInfo(JsRequest request, String title, String url);

    void openApp(JsRequest request, String packageName, String scheme);

    void setRightButton(JsRequest request, String text, String action);

    /**
     * The image can be given either as imageUrl or as imageData, both strings; channels, platform,
     * extra and callback mirror shareContent.
     */
    void shareImage(JsRequest request, String title, String content, String imageUrl, String imageData,
            String channels, String platform, String extra, String callback);

    void requestPermission(JsRequest request, String permission);

    void hideKeyboard(JsRequest request);

    void callPhone(JsRequest request, String number);

    void selectImage(JsRequest request, int maxCount, int quality);
}

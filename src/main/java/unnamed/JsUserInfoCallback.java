package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;

/**
 * JS调用接口
 *
 */
public interface JsUserInfoCallback {
    /***
     * JS接口，传递参数
     */
    void getUserInfo(JsRequest request, String str1, String str2, String title, String content, String shareUrl, boolean isPrivatePage);
}

/*
 * Sends text, image and web-page shares to Weibo through its SDK, runs Weibo OAuth authorization,
 * and reports each outcome to the listener from getListener(). share and launchAuthCallback start
 * SinaCallbackActivity with action 0 and 1. The shareText, shareImage and shareWebPage overrides
 * build a WeiboMultiMessage with createTextObject and createImageObject, then call
 * sendMultiMessage, which posts the SDK call to the main thread. Results return through
 * onActivityResult to authListener or to this class's WbShareCallback methods. The wbApi,
 * activity, isAuthorizing and pendingMessage fields are shared across these paths, and sends do
 * nothing until ensureRegistered or authorize creates wbApi.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.feidee.sharelib.core.ShareConfig;
import com.feidee.sharelib.core.param.BaseShareContent;
import com.feidee.sharelib.core.param.ShareContentImage;
import com.feidee.sharelib.core.param.ShareContentText;
import com.feidee.sharelib.core.param.ShareContentWebPage;
import com.feidee.sharelib.core.param.ShareImage;
import com.feidee.sharelib.core.ui.SinaCallbackActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SinaShareHandler extends ShareHandler implements WbShareCallback {
    private static final String TAG = "SinaShareHandler";
    /**
     * Static, so a redirect URL taken from platform info in prepareConfig replaces the value for
     * every instance, not only this one.
     */
    public static String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Stays null until ensureRegistered or authorize creates it, and is reset to null by release
     * and when the Weibo app is missing. sendMultiMessage and onActivityResult skip their SDK
     * calls while it is null.
     */
    public IWBAPI wbApi = null;
    public boolean isWbAppInstalled;
    public String appId;
    /**
     * createTextObject appends this after the target link. share replaces it with the content's
     * own suffix when both content and suffix are non-empty.
     */
    public String shareSuffix = " (分享自 @示例账本)";
    /**
     * The Activity passed to the SDK for sharing and authorization callbacks; resumeShare swaps in
     * the current one.
     */
    public Activity activity;
    /**
     * Set by authorize and cleared by sendMultiMessage, this flag decides whether a completed
     * token is reported to the listener as an authorization result.
     */
    public boolean isAuthorizing;
    public WeiboMultiMessage pendingMessage;
    /**
     * Handles the outcome of wbApi.authorize. During authorization a valid token is reported to
     * the listener; otherwise a valid token releases a pending message, if one exists.
     */
    public WbAuthListener authListener = new WbAuthListener() {
        @Override
        public void onComplete(Oauth2AccessToken aToken) {
            Log.d(TAG, "auth success");
            if (aToken.isSessionValid()) {
                // Reporting needs both the flag and a listener. A valid token with neither flag
                // nor pending message is only logged.
                if (isAuthorizing && getListener() != null) {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("uid", aToken.getUid());
                    result.put("access_token", aToken.getAccessToken());
                    result.put("refresh_token", aToken.getRefreshToken());
                    // The expiry is stored as a string by concatenating it with an empty string,
                    // while auth_result keeps the whole token object.
                    result.put("expire_time", aToken.getExpiresTime() + "");
                    result.put("auth_result", aToken);
                    getListener().onAuthorized(getPlatformName(), result);
                } else if (pendingMessage != null) {
                    sendMultiMessage(pendingMessage);
                }
            } else {
                // An invalid session is reported only while authorizing; at other times it is
                // silent.
                if (isAuthorizing && getListener() != null) {
                    getListener().onError(getPlatformName(), new ShareException("获取授权信息失败"));
                }
            }
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "auth cancel");
            // Unlike onComplete, cancel and error are forwarded without checking isAuthorizing.
            if (getListener() != null) {
                getListener().onCancel(getPlatformName());
            }
        }

        @Override
        public void onError(UiError error) {
            Log.d(TAG, "auth failure");
            if (getListener() != null) {
                getListener().onError(getPlatformName(), new ShareException(error.errorMessage));
            }
        }
    };

    public SinaShareHandler(Activity activity, ShareConfig config){
        super(activity, config);
        this.activity = activity;
    }

    /**
     * Validates by image kind in order. Local images need a path to an existing file and network
     * images need a non-empty URL. Unsupported types and anything not a bitmap are then rejected,
     * and a bitmap must not be recycled. Null throws first, so callers can dereference the image
     * afterward.
     */
    public final void checkImage(ShareImage shareImage) throws ShareException {
        if (shareImage == null) {
            throw new ShareParamException("Image cannot be null");
        }
        if (shareImage.isLocalImage()) {
            if (TextUtils.isEmpty(shareImage.getLocalPath()) || !new File(shareImage.getLocalPath()).exists()) {
                throw new ShareParamException("Image path is empty or illegal");
            }
        } else if (shareImage.isNetImage()) { //网络图片
            if (TextUtils.isEmpty(shareImage.getNetImageUrl())) {
                throw new ShareParamException("Image url is empty or illegal");
            }
        } else if (shareImage.isUnsupportedType()) {
            throw new CodedException2("Unsupport image type");
        } else if (!shareImage.isBitmapImage()) {
            throw new CodedException2("Invaild image");
        } else if (shareImage.getBitmap().isRecycled()) { //分享的时候，bitmap不能被回收
            throw new ShareParamException("Cannot share recycled bitmap.");
        }
    }

    /**
     * A null image gives an empty ImageObject with no data rather than null. isThumbnail chooses
     * between SuspendUtils.thumbnailData and originalData; both callers here pass false.
     */
    public final ImageObject createImageObject(ShareImage shareImage, boolean isThumbnail) {
        ImageObject imageObject = new ImageObject();
        if (null == shareImage) {
            return imageObject;
        }

        if (isThumbnail) {
            imageObject.imageData = SuspendUtils.thumbnailData(shareImage);
        } else {
            imageObject.imageData = SuspendUtils.originalData(shareImage);
        }
        return imageObject;
    }

    public final TextObject createTextObject(BaseShareContent baseShareContent) {
        TextObject textObject = new TextObject();
        if (baseShareContent != null) {
            // A fresh random identifier is generated on every call, so two messages built from the
            // same content never share one.
            textObject.identify = UUID.randomUUID().toString();
            textObject.title = baseShareContent.getTitle();
            textObject.text = baseShareContent.getContent();
            textObject.actionUrl = baseShareContent.getTargetUrl();

            // Without a target URL, the text is the content alone and the suffix is not added.
            // With content T, URL U and the default suffix, the text becomes T, a space, U, a
            // space, then the suffix.
            if (!TextUtils.isEmpty(textObject.actionUrl)) {
                // 链接和后缀拼接到正文中
                textObject.text = String.format("%s %s %s", textObject.text, textObject.actionUrl, shareSuffix);
            }
        }
        return textObject;
    }

    /**
     * Rebinds the Activity before resuming, so later SDK calls use the current one. A
     * ShareException from the base resume goes to the listener instead of being thrown.
     */
    public void resumeShare(Activity activity) {
        try {
            this.activity = activity;
            super.resume(config);
        } catch (ShareException e) {
            if (getListener() != null) {
                getListener().onError(getPlatformName(), e);
            }
        }
    }

    @Override
    public void share(BaseShareContent baseShareContent, ShareListener listener) throws ShareException {
        // prepareShare runs before anything else, so its checks and setup apply before the suffix
        // is read or the callback Activity starts.
        prepareShare(baseShareContent, listener);

        if (!TextUtils.isEmpty(baseShareContent.getContent()) && !TextUtils.isEmpty(baseShareContent.getSuffix())) {
            shareSuffix = baseShareContent.getSuffix();
        }

        // Starts SinaCallbackActivity with action 0, where launchAuthCallback uses action 1. The
        // cast below assumes getContext() returns an Activity, and passing 0, 0 turns off the
        // transition animation.
        Intent intent = new Intent(getContext(), SinaCallbackActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("type", getPlatformName());
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    @Override
    public String getPlatformName() {
        return "sina_weibo";
    }

    @Override
    public void prepareConfig() throws ShareConfigException {
        try {
            // The installed flag is refreshed only when an API instance already exists. Any
            // exception from the SDK check becomes a ShareConfigException with a fixed message.
            if (wbApi != null) {
                isWbAppInstalled = wbApi.isWBAppInstalled();
            }
        } catch (Exception e) {
            throw new ShareConfigException("分享出错，请重试(01)");
        }

        // Once appId is set, configuration ends early, so platform info is looked up only on the
        // first call for this instance.
        if (!TextUtils.isEmpty(appId)) {
            return;
        }

        PlatformConfigs.PlatformDevInfo platformDevInfo = PlatformConfigs.find(getPlatformName());
        if (platformDevInfo == null) {
            throw new ShareConfigException("Please set WeChat platform dev info.");
        }

        appId = platformDevInfo.appId;
        // The redirect URL is overridden only when platform info supplies a non-empty one;
        // otherwise the default stays.
        if (!TextUtils.isEmpty(platformDevInfo.redirectUrl)) {
            DEFAULT_REDIRECT_URL = platformDevInfo.redirectUrl;
        }

        if (TextUtils.isEmpty(appId)) {
            throw new ShareConfigException("WeChat appId is unavailable");
        }
    }

    @Override
    public void launchAuthCallback() {
        Intent intent = new Intent(getContext(), SinaCallbackActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("type", getPlatformName());
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    @Override
    public void ensureRegistered() throws ShareException {
        // Creates the API only once; later calls return at once while wbApi is set.
        if (wbApi == null) {
            AuthInfo authInfo = new AuthInfo(getContext(), appId, DEFAULT_REDIRECT_URL, "direct_messages_write");
            wbApi = WBAPIFactory.createWBAPI(getContext());
            isWbAppInstalled = wbApi.isWBAppInstalled();
            // A missing app sets wbApi back to null before throwing, so the next call checks
            // installation again. Registration happens only after this check passes.
            if (!isWbAppInstalled) {
                wbApi = null;
                String errorMessage = getContext().getString(R.string.share_sdk_not_install_weibo);
                throw new AppNotInstalledException(errorMessage);
            }
            wbApi.registerApp(getContext(), authInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32973 为微博授权的请求码
        if (requestCode == 32973) {
            if (wbApi != null) {
                Log.d(TAG, "authorizeCallBack when activity result");
                // Uses the activity field, which resumeShare may have updated since the share
                // began.
                wbApi.authorizeCallback(activity, requestCode, resultCode, data);
            }
        } else {
            if (wbApi != null) {
                Log.d(TAG, "doResultIntent when activity new intent");
                // Other results go to doResultIntent with this object as the callback, which leads
                // to the onComplete, onCancel or onError methods below.
                wbApi.doResultIntent(data, this);
            }
        }
    }

    /**
     * Share callbacks reached through doResultIntent; each returns quietly when no listener is
     * set.
     */
    @Override
    public void onCancel() {
        Log.d(TAG, "share cancel");
        ShareListener shareListener = getListener();
        if (null == shareListener) {
            return;
        }

        shareListener.onCancel(getPlatformName());
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "share success");
        ShareListener shareListener = getListener();
        if (null == shareListener) {
            return;
        }

        shareListener.onComplete(getPlatformName());
    }

    /**
     * The UiError detail is dropped and a generic exception is reported, unlike
     * authListener.onError, which passes the SDK's message through.
     */
    @Override
    public void onError(UiError e) {
        Log.d(TAG, "share fail");
        ShareListener shareListener = getListener();
        if (null == shareListener) {
            return;
        }

        shareListener.onError(getPlatformName(), new ShareException("unknown reason"));
    }

    @Override
    public void shareImage(final ShareContentImage shareContentImage) throws ShareException {
        // The image is checked on the calling thread, so invalid input throws to the caller.
        // Building the message then runs on the shared executor.
        checkImage(shareContentImage.getShareImage());
        ThreadPools.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                // 文字
                weiboMultiMessage.textObject = createTextObject(shareContentImage);
                // 图片
                if (shareContentImage.getShareImage().getType() != 4) {
                    // When the share image's type is 4, the message carries text only.
                    weiboMultiMessage.imageObject = createImageObject(shareContentImage.getShareImage(), false);
                }
                sendMultiMessage(weiboMultiMessage);
            }
        });
    }

    @Override
    public void shareText(final ShareContentText shareContentText) throws ShareException {
        // Text needs no background work, so the message is built on the calling thread;
        // sendMultiMessage still posts the SDK call to the main thread.
        checkContent(shareContentText);

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.textObject = createTextObject(shareContentText);

        sendMultiMessage(weiboMultiMessage);
    }

    @Override
    public void shareWebPage(final ShareContentWebPage shareContentWebPage) throws ShareException {
        checkContent(shareContentWebPage);

        // The target URL is required here, and createTextObject places it in the message text.
        if (TextUtils.isEmpty(shareContentWebPage.getTargetUrl())) {
            throw new ShareParamException("Target url is empty or illegal");
        }

        ThreadPools.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                WeiboMultiMessage weibo = new WeiboMultiMessage();
                weibo.textObject = createTextObject(shareContentWebPage);

                // Exceptions raised while building the image or sending are only printed, so the
                // listener is not told about them.
                try {
                    // The image is optional here; a null image or type 4 sends the text alone.
                    if (shareContentWebPage.getShareImage() != null && shareContentWebPage.getShareImage().getType() != 4) {
                        weibo.imageObject = createImageObject(shareContentWebPage.getShareImage(), false);
                    }
                    sendMultiMessage(weibo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing wbApi makes later sends and result handling no-ops until ensureRegistered or
        // authorize creates a new instance.
        super.release();
        wbApi = null;
        pendingMessage = null;
        Log.d(TAG, "release");
    }

    public final void sendMultiMessage(final WeiboMultiMessage weiboMultiMessage) {
        // Resetting isAuthorizing here means a token that completes after a send is no longer
        // treated as an authorization result.
        isAuthorizing = false;
        pendingMessage = null;
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "share message when allInOneShare");
                // wbApi is read when the posted task runs, so a release between posting and
                // running drops the message without any callback.
                if (wbApi != null) {
                    wbApi.shareMessage(activity, weiboMultiMessage, false);
                }
            }
        });
    }

    public void authorize(final Activity activity) {
        // The flag is set before anything can fail, so authListener treats the resulting token as
        // an authorization.
        isAuthorizing = true;
        try {
            AuthInfo authInfo = new AuthInfo(activity, appId, DEFAULT_REDIRECT_URL, "direct_messages_write");
            // A new API instance is created and registered on every call, replacing any existing
            // one. Any exception in these steps is reported to the listener as a generic
            // authorization failure.
            wbApi = WBAPIFactory.createWBAPI(getContext());
            wbApi.registerApp(activity, authInfo);
            isWbAppInstalled = wbApi.isWBAppInstalled();
            wbApi.authorize(activity, authListener);
        } catch (Exception e) {
            if (getListener() != null) {
                getListener().onError(getPlatformName(), new ShareException("授权失败"));
            }
        }
    }
}

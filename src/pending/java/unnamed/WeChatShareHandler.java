/*
 * Shares text, web pages and images to WeChat and requests login authorization through the WeChat
 * open SDK. checkAppId fills appId from platform config, initWxApi creates and registers the API
 * object with it, and each share method builds a SendMessageToWX request whose scene comes from
 * the subclass and posts it to the main thread. WeChat's replies come in through onResponse and
 * reach the listener as success, cancel, auth success or error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.feidee.sharelib.core.ShareConfig;
import com.feidee.sharelib.core.param.ShareContentImage;
import com.feidee.sharelib.core.param.ShareContentText;
import com.feidee.sharelib.core.param.ShareContentWebPage;
import com.feidee.sharelib.core.param.ShareImage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class WeChatShareHandler extends ShareHandler {
    /**
     * Created lazily by initWxApi; release detaches it.
     */
    public IWXAPI wxApi;
    /**
     * Filled by checkAppId; initWxApi passes it to both createWXAPI and registerApp.
     */
    public String appId;

    public WeChatShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    @Override
    public void initWxApi() throws BaseError {
        // Returns at once when an API object already exists.
        if (wxApi != null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(getContext(), appId, true);
        // Throws AppNotInstalledException with a message from string resources, before
        // registering, when the WeChat app is absent.
        if (!wxApi.isWXAppInstalled()) {
            String notInstalledMsg = getContext().getString(StringIds.share_sdk_not_install_wechat);
            throw new AppNotInstalledException(notInstalledMsg);
        }
        wxApi.registerApp(appId);
    }

    public IWXAPI getApi() {
        // Errors from initWxApi are printed, not rethrown, and the field is returned as it stands
        // afterward.
        if (wxApi == null) {
            try {
                initWxApi();
            } catch (BaseError e) {
                e.printStackTrace();
            }
        }
        return wxApi;
    }

    /**
     * Subclasses return the WeChat scene, which every share request copies into req.scene.
     */
    public abstract int getSceneType();

    public void sendRequest(final SendMessageToWX.Req req) {
        // Posting to the main handler makes sendReq run on the UI thread; the caller returns
        // before the request is sent.
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false return from sendReq and a thrown exception both become listener
                    // errors with different messages; with no listener they are dropped.
                    if (!wxApi.sendReq(req)) {
                        if (getListener() != null) {
                            getListener().onError(getPlatform(),
                                    new BaseError("请求分享失败"));
                        }
                    }
                } catch (Exception e) {
                    if (getListener() != null) {
                        getListener().onError(getPlatform(),
                                new BaseError("请求分享异常"));
                    }
                }

            }
        });

    }

    @Override
    public void requestAuth() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope with a fixed state value; unlike shares, this request is
        // sent on the calling thread.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        try {
            if (!wxApi.sendReq(req)) {
                if (getListener() != null) {
                    getListener().onError(getPlatform(),
                            new BaseError("请求授权失败"));
                }
            }
        } catch (Exception e) {
            if (getListener() != null) {
                getListener().onError(getPlatform(),
                        new BaseError("请求授权异常"));
            }
        }
    }

    @Override
    public void checkAppId() throws ShareConfigException {
        // An appId already set is kept; only an empty one is read from the "weixin" platform
        // config.
        if (!TextUtils.isEmpty(appId)) {
            return;
        }
        PlatformDevInfo devInfo
                = PlatformConfigs.getDevInfo("weixin");
        // A missing config entry and one with an empty appId both throw ShareConfigException.
        if (devInfo == null) {
            throw new ShareConfigException(
                    "Please set WeChat platform dev info.");
        }
        appId = devInfo.appId;
        if (TextUtils.isEmpty(appId)) {
            throw new ShareConfigException("WeChat appId is unavailable");
        }
    }

    @Override
    public void shareText(final ShareContentText shareContent) throws BaseError {
        String content = shareContent.getContent();
        // Empty text is rejected before any request is built.
        if (TextUtils.isEmpty(content)) {
            throw new ShareParamException("Content is empty");
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text fills both the text object and the message description.
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type prefix followed by the current millisecond clock value.
        req.transaction = createTransaction("text");
        req.message = msg;
        req.scene = getSceneType();

        sendRequest(req);
    }

    @Override
    public void shareWebPage(final ShareContentWebPage shareContent) throws BaseError {
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            throw new ShareParamException("Target url is null");
        }
        // The request is built inside the callback given to prepareImages, after image
        // preparation.
        imageHelper.prepareImages(shareContent, new Runnable() {
            @Override
            public void run() {
                WXWebpageObject wp = new WXWebpageObject();
                wp.webpageUrl = shareContent.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(wp);
                msg.title = shareContent.getTitle();
                msg.description = shareContent.getContent();
                // The thumbnail bytes come from the share content's image.
                msg.thumbData = imageHelper.getThumbData(shareContent.getImage());

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("webpage");
                req.message = msg;
                req.scene = getSceneType();
                sendRequest(req);
            }
        });


    }

    @Override
    public void shareImage(final ShareContentImage shareContent) throws BaseError {
        imageHelper.prepareImages(shareContent, new Runnable() {
            @Override
            public void run() {
                WXImageObject imgObj = new WXImageObject();
                ShareImage shareImage = shareContent.getImage();
                if (shareImage != null) {
                    // Local images are sent by path, remote ones as bytes from imageHelper.
                    if (shareImage.isLocalImage()) {
                        // A content URI is used only when the installed WeChat meets the API level
                        // check and the device runs Android 11 or later; otherwise the raw file
                        // path is passed.
                        if (supportsFileUri() && isAndroid11OrLater()) {
                            // 只有在 Android 11 及以上且微信支持时使用 FileProvider 获取 URI
                            String fileUri = getFileUri(getContext(), new File(shareImage.getLocalPath()));
                            imgObj.setImagePath(fileUri);
                        } else {
                            imgObj.setImagePath(shareImage.getLocalPath());
                        }
                    } else {
                        imgObj.imageData = imageHelper.getImageData(shareImage);
                    }
                }

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = imageHelper.getThumbData(shareImage);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("img");
                req.message = msg;
                req.scene = getSceneType();
                sendRequest(req);
            }
        });
    }

    public void onResponse(BaseResp resp) {
        // Without a listener the response is ignored, as are response types other than auth and
        // share-to-WeChat.
        if (getListener() != null) {
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    onAuthResponse((SendAuth.Resp) resp);
                    break;

                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    onShareResponse(resp);
                    break;
            }
        }

    }

    public final void onShareResponse(BaseResp resp) {
        // Only ERR_OK and ERR_USER_CANCEL have their own outcome; every other code becomes an
        // error carrying the response's errStr.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                getListener().onSuccess(getPlatform());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getPlatform());
                break;
            default:
                getListener().onError(getPlatform(), new BaseError(resp.errStr));
        }
    }

    public final void onAuthResponse(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The authorization code is handed over under the key auth_code.
                Map<String, Object> authMap = new HashMap<>();
                authMap.put("auth_code", resp.code);
                getListener().onAuthSuccess(getPlatform(), authMap);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getPlatform());
                break;
            default:
                getListener().onError(getPlatform(), new BaseError(resp.errStr));
        }
    }

    @Override
    public void release() {
        super.release();
        // Guarded because release can run before any API object was created.
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    public String createTransaction(String type) {
        // A null type yields only the millisecond timestamp.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean isAndroid11OrLater() {
        // Build.VERSION_CODES.R is API level 30, which is Android 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Compares the installed app's supported API level with a fixed minimum.
     */
    public boolean supportsFileUri() {
        // 检查微信是否支持 URI
        return wxApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    public String getFileUri(Context context, File imageFile) {
        // A null or missing file yields null instead of a URI.
        if (imageFile != null && imageFile.exists()) {  // 检查文件是否存在
            Uri uri;
            // The authority is the package name plus ".wechatShare", which must match a
            // FileProvider declared in the manifest or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", imageFile);
            // 授予微信访问权限
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Returned as a string because setImagePath takes a String.
            return uri.toString();
        }
        return null;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.feidee.sharelib.core.ShareConfig;
import com.feidee.sharelib.core.SocialClient;
import com.feidee.sharelib.core.param.BaseShareContent;

/**
 * Static pass-throughs to SocialClient. Each share call fetches the client for the given activity
 * and passes that activity along as well.
 */
public class ShareHelper {
    /**
     * 分享到指定平台
     * @param activity current activity
     * @param sharePlatformType target social platform
     * @param shareCallback callback result
     */
    public static void shareLink(Activity activity, String sharePlatformType, ShareCallback shareCallback){
       SocialClient.getInstance(activity).share(activity,sharePlatformType,shareCallback);
    }

    /**
     * 初始化配置
     */
    public static void initConfig(ShareConfig config){
        // Hands the configuration to SocialClient as a whole.
        SocialClient.init(config);
    }

    /**
     * 分享内容
     * @param activity HostActivity
     * @param sharePlatformType 分享到的三方平台Type
     * @param baseShareContent 分享的内容
     * @param shareListener 分享结果的回调
     */
    public static void shareContent(Activity activity,String sharePlatformType,BaseShareContent
            baseShareContent,unnamed.ShareListener shareListener){
        SocialClient.getInstance(activity).shareContent(activity,sharePlatformType,baseShareContent,shareListener);
    }

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /** Shares a link through the system's share chooser. */
    public void share(BaseShareContent content, unnamed.ShareListener shareListener) {
        shareListener.onShareStart(null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getContent() + " " + content.getUrl());
        context.startActivity(Intent.createChooser(intent, content.getTitle()));
    }

    /** Shares a link to the given platform through the system's share chooser; the listener hears the start. */
    public void share(BaseShareContent content, String platform, ShareListener shareListener) {
        shareListener.onStart(new ShareResult(platform));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getContent() + " " + content.getUrl());
        context.startActivity(Intent.createChooser(intent, content.getTitle()));
    }

    /** Result callbacks of share(content, platform, listener). */
    public abstract static class ShareListener {
        public abstract void onCancel(ShareResult result);

        public void onStart(ShareResult result) {
        }

        public void onError(ShareResult result, int errorCode, String errorMsg) {
        }
    }
}

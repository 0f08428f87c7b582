/*
 * Shares by copying to the system clipboard: image, text and web page content all go through
 * copyToClipboard, which copies the content's URL or, when that is empty, its text. When a share
 * listener is set, it receives onSuccess with the copy_link channel, or onFailure with an error
 * built from a string resource when there is nothing to copy. The start, cancel and finish hooks
 * do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.feidee.sharelib.core.ShareConfig;
import com.feidee.sharelib.core.param.BaseShareContent;
import com.feidee.sharelib.core.param.ShareContentImage;
import com.feidee.sharelib.core.param.ShareContentText;
import com.feidee.sharelib.core.param.ShareContentWebPage;

/**
 * 复制链接分享
 *
 */
public class CopyLinkShare extends ShareHandler {
    public CopyLinkShare(Activity activity, ShareConfig shareConfig) {
        super(activity, shareConfig);
    }

    @Override
    public String getShareChannel() {
        return "copy_link";
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onFinish() throws BaseError {
        // do nothing
    }

    @Override
    public void shareImage(ShareContentImage shareContentImage) throws BaseError {
        // 复制图片链接
        copyToClipboard(shareContentImage);
    }

    @Override
    public void shareText(ShareContentText shareContentText) throws BaseError {
        // 复制文字
        copyToClipboard(shareContentText);
    }

    @Override
    public void shareWebPage(ShareContentWebPage shareContentWebPage) throws BaseError {
        // 复制链接
        copyToClipboard(shareContentWebPage);
    }

    public final void copyToClipboard(BaseShareContent content) {
        // Failure needs either null content or both the URL and the text empty; a URL alone or
        // text alone is enough to copy.
        if (content == null || ((TextUtils.isEmpty(content.getUrl())) && TextUtils.isEmpty(content.getContent()))) {
            // 没有需要复制的内容，提示用户
            if (getShareListener() != null) {
                // Without a listener, the failure is silent.
                BaseError error =
                        new BaseError(getContext().getString(StringIds.share_sdk_copy_error));
                getShareListener().onFailure("copy_link", error);
            }
        } else {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The URL wins when present; with an empty URL and the text hello, hello is copied.
            cmb.setText(TextUtils.isEmpty(content.getUrl()) ? content.getContent() : content.getUrl());
            if (getShareListener() != null) {
                getShareListener().onSuccess(getShareChannel());
            }
        }
    }
}

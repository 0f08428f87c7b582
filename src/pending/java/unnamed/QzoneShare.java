/*
 * Qzone share handler built on TencentShareHandler. The text and web page calls build a bundle
 * with request type 1 and title, summary, target URL and an optional image. The image call
 * prepares the image through SuspendUtils and then builds a request type 3 bundle holding only a
 * local path. Each bundle goes to the inherited startShare. Each share call sets imageShare, which
 * publishToQzone reads later. So a share call must come before publishToQzone for it to choose the
 * right Tencent method.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.feidee.sharelib.core.ShareConfig;
import com.feidee.sharelib.core.param.BaseShareContent;
import com.feidee.sharelib.core.param.ShareContentImage;
import com.feidee.sharelib.core.param.ShareContentText;
import com.feidee.sharelib.core.param.ShareContentWebPage;
import com.feidee.sharelib.core.param.ShareImage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QzoneShare extends TencentShareHandler {
    /**
     * Set by the latest share call; it decides whether Tencent's publishToQzone or shareToQzone is
     * used.
     */
    public boolean imageShare;

    public QzoneShare(Activity activity, ShareConfig shareConfig) {
        super(activity, shareConfig);
    }

    public final void doShareContent(BaseShareContent shareContent, ShareImage shareImage) throws BaseError {
        Bundle bundle = new Bundle();
        // Request type 1 carries title, summary and target URL; the image path uses request type 3
        // instead.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareContent.getTitle());
        bundle.putString("summary", shareContent.getSummary());
        bundle.putString("targetUrl", shareContent.getTargetUrl());
        ArrayList<String> arrayList = new ArrayList<>();
        if (shareImage != null) {
            // A remote image URL is preferred over a local path. With neither, or with no image,
            // an empty list is sent.
            if (shareImage.hasImageUrl()) {
                arrayList.add(shareImage.getImageUrl());
            } else if (shareImage.hasLocalPath()) {
                arrayList.add(shareImage.getLocalPath());
            }
        }
        bundle.putStringArrayList("imageUrl", arrayList);
        startShare((Activity) getContext(), bundle);
    }

    public final void doShareImage(ShareContentImage shareContentImage, ShareImage shareImage) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Image shares send only a local path, so an image with only a URL gives an empty list.
        if (shareImage != null && shareImage.hasLocalPath()) {
            arrayList.add(shareImage.getLocalPath());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putStringArrayList("imageUrl", arrayList);
        startShare((Activity) getContext(), bundle);
    }

    @Override
    public String getPlatformName() {
        return "qzone";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 10104 is passed to the Tencent SDK, with the handler's uiListener.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, this.uiListener);
        }
    }

    @Override
    public void shareImage(final ShareContentImage shareContentImage) throws BaseError {
        this.imageShare = true;
        final ShareImage shareImage = shareContentImage.getImage();
        // The bundle is built inside the callback passed to prepareImage, not directly in this
        // call.
        SuspendUtils.prepareImage(shareImage, new Runnable() {
            @Override
            public void run() {
                QzoneShare.this.doShareImage(shareContentImage, shareImage);
            }
        });
    }

    @Override
    public void shareText(final ShareContentText shareContentText) throws BaseError {
        this.imageShare = false;
        doShareContent(shareContentText, null);
    }

    @Override
    public void shareWebPage(final ShareContentWebPage shareContentWebPage) throws BaseError {
        this.imageShare = false;
        doShareContent(shareContentWebPage, shareContentWebPage.getImage());
    }

    @Override
    public void publishToQzone(Activity activity, Tencent tencent, Bundle bundle, IUiListener uiListener) {
        // Image shares publish to Qzone; text and web page shares use the share call.
        if (this.imageShare) {
            tencent.publishToQzone(activity, bundle, uiListener);
        } else {
            tencent.shareToQzone(activity, bundle, uiListener);
        }
    }
}

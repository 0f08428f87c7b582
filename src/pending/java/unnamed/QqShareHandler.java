/*
 * Shares text, web pages and images to QQ through the Tencent SDK. Each handle method builds a
 * Bundle with a req_type and content keys, and doShare from the base class sends it. shareToQQ is
 * the step that hands the bundle to Tencent.shareToQQ. Results come back through onActivityResult,
 * which forwards them to Tencent along with uiListener.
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

public class QqShareHandler extends BaseShareHandler {
    public QqShareHandler(Activity context, ShareConfig shareConfig) {
        super(context, shareConfig);
    }

    @Override
    public String getPlatformName() {
        return "qq";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10103 is forwarded to the Tencent SDK; other codes get just the base
        // handling.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void handleText(ShareContentText content) throws BaseError {
        prepare(content);
        shareContent(content, null);
    }

    @Override
    public void handleWebPage(final ShareContentWebPage content) throws BaseError {
        prepare(content);
        // 网页带图片且满足条件时先处理图片，再按原图片分享
        if (content.i() != null && content.i().j()) {
            // The download runs before shareContent, and the same image object is then passed on.
            imageHelper.downloadImage(content.i());
        }
        shareContent(content, content.i());
    }

    @Override
    public void handleImage(final ShareContentImage content) throws BaseError {
        ShareImage image = content.i();

        // Three paths: with no image, only the text fields are shared; an image with h() or i()
        // set goes through shareImage; anything else goes to shareContent, which then adds no
        // image key.
        if (image == null) {
            shareContent(content, null);
        } else if (image.h() || image.i()) {
            shareImage(image);
        } else {
            shareContent(content, image);
        }
    }

    public final void shareImage(final ShareImage image) throws BaseError {
        // The bundle is built and sent inside the loadImage callback, so sharing waits until the
        // helper runs it. req_type 5 carries only an image, and imageLocalUrl is added only when
        // h() is true.
        imageHelper.loadImage(image, new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);

                if (image.h()) {
                    bundle.putString("imageLocalUrl", image.d());
                }

                doShare((Activity) getContext(), bundle);
            }
        });
    }

    public final void shareContent(BaseShareContent content, ShareImage image) throws BaseError {
        Bundle bundle = new Bundle();

        bundle.putInt("req_type", 1);
        bundle.putString("title", content.d());
        bundle.putString("summary", content.a());
        bundle.putString("targetUrl", content.c());

        // When both flags are set, i() wins and only imageUrl is added. With neither flag, the
        // bundle has no image key.
        if (image != null) {
            if (image.i()) {
                bundle.putString("imageUrl", image.e());
            } else if (image.h()) {
                bundle.putString("imageLocalUrl", image.d());
            }
        }

        doShare((Activity) getContext(), bundle);
    }

    @Override
    public void shareToQQ(final Activity activity, Tencent tencent, final Bundle bundle, final IUiListener uiListener) {
        tencent.shareToQQ(activity, bundle, uiListener);
    }
}

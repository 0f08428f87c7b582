/*
 * Wraps the Weibo SDK share activity as a ShareActivityView, keeping the reference fixed from
 * construction.
 */
package unnamed;

import com.sina.weibo.sdk.share.ShareTransActivity;

/**
 * 持有微博分享Activity
 */
public final class WeiboShareHolder implements ShareActivityView {
    public final ShareTransActivity shareActivity;

    public WeiboShareHolder(ShareTransActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}

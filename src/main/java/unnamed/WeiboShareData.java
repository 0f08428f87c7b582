/*
 * Groups a Weibo multi-message, a share flag and its text in one plain holder.
 */
package unnamed;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public final class WeiboShareData {
    public WeiboMultiMessage message;
    public boolean shareFlag;
    public String text;

}

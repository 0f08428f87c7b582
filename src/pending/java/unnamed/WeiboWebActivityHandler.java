/*
 * Binds a Weibo SDK WebActivity to BaseWebHandler, passing null as the second constructor
 * argument.
 */
package unnamed;

import com.sina.weibo.sdk.web.WebActivity;

public final class WeiboWebActivityHandler extends BaseWebHandler {
    public WeiboWebActivityHandler(WebActivity webActivity, WebHandlerListener listener) {
        super(webActivity, null, listener);
    }
}

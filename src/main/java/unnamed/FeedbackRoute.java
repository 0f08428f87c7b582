package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Adds the feedback page's url to a "/app/feedback" postcard that has none (AppRouter.openFeedback).
 *
 * @see BaseInterceptor
 */
public class FeedbackRoute extends BaseInterceptor {

    public FeedbackRoute(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void attachUrlParam() {
        if (shouldAttachUrl()) {
            postcard.withString("url", UrlConfig.getInstance().suggestUrl);
        }
    }

    @Override
    public boolean shouldAttachUrl() {
        return isAttachAllowed();
    }
}

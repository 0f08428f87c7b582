package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * A handler that only adds parameters to the postcard before ARouter starts the page.
 */
public abstract class BaseInterceptor extends RouteHandler {

    public BaseInterceptor(Postcard postcard) {
        super(postcard);
    }

    public abstract void attachUrlParam();

    public abstract boolean shouldAttachUrl();

    /**
     * A url the caller put on the postcard is kept.
     */
    public boolean isAttachAllowed() {
        return TextUtils.isEmpty(postcard.getExtras().getString("url"));
    }

    @Override
    public void navigate(Context context) {
        attachUrlParam();
        postcard.navigation(context);
    }
}

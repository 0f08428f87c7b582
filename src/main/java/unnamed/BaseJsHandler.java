package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;
import com.fenritra.base.ui.base.BaseResultActivity;

/** One native answer to a page's JS call: the page's activity and its request, answered by handle(). */
public abstract class BaseJsHandler {
    protected final BaseResultActivity activity;
    protected final JsRequest request;

    public BaseJsHandler(BaseResultActivity activity, JsRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public abstract void handle();
}

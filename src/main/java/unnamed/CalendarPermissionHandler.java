/*
 * Answers a JavaScript bridge request with success when the app already holds READ_CALENDAR, and
 * with a permission error otherwise; it only checks the permission and never asks for it.
 */
package unnamed;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.beltezo.jssdk.bridge.JsRequest;

public class CalendarPermissionHandler extends BaseJsHandler {

    public CalendarPermissionHandler(BaseResultActivity activity, JsRequest callback) {
        super(activity, callback);
    }

    @Override
    public void handle() {
        if (PermissionChecker.hasPermission(AppContextHolder.getContext(), "android.permission.READ_CALENDAR")) {
            JsCallbackResponses.replySuccess(request);
        } else {
            JsCallbackResponses.replyPermissionError(request);
        }
    }
}

package unnamed;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.beltezo.jssdk.bridge.JsCallback;

public class CalendarPermissionHandler extends BaseCalendarHandler {

    public CalendarPermissionHandler(BaseResultActivity activity, JsCallback callback) {
        super(activity, callback);
    }

    @Override
    public void checkCalendarPermission() {
        if (PermissionChecker.hasPermission(AppContextHolder.getContext(), "android.permission.READ_CALENDAR")) {
            JsCallbackResponses.sendSuccess(callback);
        } else {
            JsCallbackResponses.sendFailure(callback);
        }
    }
}

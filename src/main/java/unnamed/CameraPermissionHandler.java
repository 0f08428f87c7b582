/*
 * Answers a JS bridge request by checking whether the app context holds the camera permission,
 * replying success if it does and a permission error otherwise.
 */
package unnamed;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.beltezo.jssdk.bridge.JsRequest;

/**
 * 判断Camera权限
 *
 */
public class CameraPermissionHandler extends BaseJsHandler {

    public CameraPermissionHandler(BaseResultActivity baseResultActivity, JsRequest jsRequest) {
        super(baseResultActivity, jsRequest);
    }

    @Override
    public void handle() {
        if (PermissionChecker.hasPermission(AppContextHolder.getContext(), "android.permission.CAMERA")) {
            JsCallbackResponses.replySuccess(request);
        } else {
            JsCallbackResponses.replyPermissionError(request);
        }
    }
}

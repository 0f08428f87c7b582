/*
 * Answers a JavaScript request by checking whether the app holds fine location permission, then
 * replies success or a permission error to that same request.
 */
package unnamed;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.beltezo.jssdk.bridge.JsRequest;

public class LocationPermissionAction extends BaseJsHandler{

	public LocationPermissionAction(BaseResultActivity activity, JsRequest jsRequest) {
		super(activity, jsRequest);
	}

	@Override
	public void handle() {
		boolean settingLocation = PermissionChecker.hasPermission(AppContextHolder.getContext(),"android.permission.ACCESS_FINE_LOCATION");
		if(settingLocation){
			JsCallbackResponses.replySuccess(request);
		} else {
			JsCallbackResponses.replyPermissionError(request);
		}
	}
}

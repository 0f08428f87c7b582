package unnamed;

import com.fenritra.base.ui.base.BaseResultActivity;
import com.beltezo.jssdk.bridge.JsRequest;

public class LocationPermissionAction extends BaseJsAction{

	public LocationPermissionAction(BaseResultActivity activity, JsRequest jsRequest) {
		super(activity, jsRequest);
	}

	@Override
	public void requestLocation() {
		boolean settingLocation = PermissionHelper.hasPermission(AppContextHolder.getContext(),"android.permission.ACCESS_FINE_LOCATION");
		if(settingLocation){
			JsCallbackResponses.handleGranted(jsRequest);
		} else {
			JsCallbackResponses.handleDenied(jsRequest);
		}
	}
}

package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a permission request: when every permission is held the callback hears onGranted; otherwise
 * the system is asked for the missing ones (from an activity) and the callback hears onDenied with
 * them, so the caller acts again once they are granted.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static void request(PermissionRequest request) {
        List<String> missing = new ArrayList<>();
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(request.context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (request.callback != null) {
                request.callback.onGranted(request.permissions);
            }
            return;
        }
        String[] denied = missing.toArray(new String[0]);
        if (request.context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) request.context, denied, 0);
        }
        if (request.callback != null) {
            request.callback.onDenied(denied);
        }
    }
}

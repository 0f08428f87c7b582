package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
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

    /** Whether the app holds the permission now; asks for nothing. */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system page of this app's settings, where a denied permission can be granted. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

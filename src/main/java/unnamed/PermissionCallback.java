package unnamed;

import androidx.annotation.NonNull;

/** Told how a runtime-permission request ended. */
public interface PermissionCallback {
    void onGranted(@NonNull String[] grantedPermissions);

    void onDenied(@NonNull String[] deniedPermissions);
}

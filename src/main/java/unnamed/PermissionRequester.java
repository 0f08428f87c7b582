package unnamed;

import android.Manifest;
import android.content.Context;

import io.reactivex.Observer;

/**
 * Asks for the storage permissions that reading and writing backup folders needs; the observer
 * gets the granted permissions once they all are, and nothing when one is denied.
 */
public class PermissionRequester {
    private final Context context;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public void request(Observer<String[]> observer) {
        PermissionChecker.request(new PermissionRequest.Builder().with(context)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(String[] grantedPermissions) {
                        observer.onNext(grantedPermissions);
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {
                    }
                }).build());
    }
}

/*
 * Builds the connectivity monitor for a context. When ACCESS_NETWORK_STATE is granted, it returns
 * a DefaultConnectivityMonitor wired to the given callback; otherwise it returns a
 * NoOpLifecycleListener. The permission outcome is logged only when debug logging is enabled for
 * the tag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
  private static final String TAG = "ConnectivityMonitor";
  private static final String NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

  @NonNull
  @Override
  public ValueListener build(
      @NonNull Context context, @NonNull ValueListener.Callback listener) {
    final boolean hasPermission = ContextCompat.checkSelfPermission(context, NETWORK_PERMISSION) ==
        PackageManager.PERMISSION_GRANTED;
    final String permissionDenied =
        !hasPermission
              ? "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor"
              : "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor";
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, permissionDenied);
    }
    // The permission is checked only once, at build time, so granting it later does not give an
    // already built caller a real monitor.
    return hasPermission
        ? new DefaultConnectivityMonitor(context, listener)
        : new NoOpLifecycleListener();
  }
}

/*
 * Delivers location updates to a LocationListenerCompat: notifyLocationsChanged passes each
 * element of a list to onLocationChanged in list order. The class keeps no state, so its static
 * methods can be called by anything holding a listener.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationNotifier {

    public static void notifyStatusChanged(@NonNull LocationListenerCompat listener,
                                           int status) {
        return;
    }

    public static void notifyLocationsChanged(@NonNull LocationListenerCompat listener,
                                              @NonNull List locations) {
        // The size is read once, before the first callback. Each element is cast to Location, so
        // the raw list must hold only Location objects or the cast throws ClassCastException.
        for (int i = 0, locationsSize = locations.size(); i < locationsSize; i++) {
            listener.onLocationChanged((Location) locations.get(i));
        }
    }

    public static void notifyProviderEnabled(@NonNull LocationListenerCompat listener,
                                             @NonNull String provider) {
        return;
    }

    public static void notifyProviderDisabled(@NonNull LocationListenerCompat listener,
                                              @NonNull String provider) {
        return;
    }

    public static void notifyStatusChangedWithExtras(@NonNull LocationListenerCompat listener,
                                                     @NonNull String provider, int status, @Nullable Bundle extras) {
        return;
    }
}

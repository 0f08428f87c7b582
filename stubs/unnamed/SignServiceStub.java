/*
 * Stand-in for the app store's licence (DRM) signing service interface, which no registry serves.
 * A local binder: asInterface hands back the service object itself; there is no cross-process proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public abstract class SignServiceStub extends Binder {

    public static SignServiceStub asInterface(IBinder binder) {
        return binder instanceof SignServiceStub ? (SignServiceStub) binder : null;
    }

    /** Checks the licence of params' pkgName / developerId and answers through callback. */
    public abstract void requestCheck(Map<String, Object> params, ResultCallbackStub callback)
            throws RemoteException;
}

/*
 * Stand-in for the app store's licence (DRM) result callback interface, which no registry serves.
 */
package unnamed;

import android.os.Binder;

import java.util.Map;

public abstract class ResultCallbackStub extends Binder {

    public abstract void onResult(Map paramMap);
}

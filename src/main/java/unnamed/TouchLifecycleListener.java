/*
 * Deprecated listener for a touch handler's init, configure, dispatch and stop steps.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

@Deprecated
public interface TouchLifecycleListener {
    void onInit(Context p0);

    void onConfigure(Context p0, boolean p1);

    boolean dispatchTouchEvent(MotionEvent p0);

    void onStop();
}

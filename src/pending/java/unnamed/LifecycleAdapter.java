/*
 * Only onStarted acts, calling lifecycle.onStart(); onFinished leaves the lifecycle untouched.
 */
package unnamed;

import androidx.annotation.NonNull;

public class LifecycleAdapter implements LifecycleListener {
    @Override
    public void onStarted(@NonNull LifecycleListener2 lifecycle) {
        lifecycle.onStart();
    }

    /**
     * Empty hook that subclasses can override.
     */
    @Override
    public void onFinished(@NonNull LifecycleListener2 lifecycle) {

    }
}

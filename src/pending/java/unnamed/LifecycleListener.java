/*
 * Callback pair that is passed a LifecycleListener2 when it starts and when it finishes.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LifecycleListener {
    void onStarted(@NonNull LifecycleListener2 lifecycleListener);

    void onFinished(@NonNull LifecycleListener2 lifecycleListener);
}

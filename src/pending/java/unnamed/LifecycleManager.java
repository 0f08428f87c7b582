/*
 * Keeps started and destroyed flags and passes each lifecycle change on to the registered
 * listeners. A listener added through a is brought up to date at once: onDestroy if destroyed,
 * else onStart if started, else onStop. None of this is synchronized.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleManager implements b52 {

    public boolean started, destroyed;

    /**
     * The set is backed by a WeakHashMap, so a listener drops out once nothing else references it;
     * callers must hold their own reference.
     */
    public final Set<LifecycleListener2> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener2, Boolean>());

    @Override
    public void a(@NonNull LifecycleListener2 listener) {
        listeners.add(listener);
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void b(@NonNull LifecycleListener2 listener) {
        listeners.remove(listener);
    }

    public void onDestroy() {
        // destroyed is never reset, so a listener added after this only gets onDestroy, even if
        // onStart is called later.
        destroyed = true;
        for (LifecycleListener2 lifecycle : CollectionUtil.snapshot(listeners)) {
            lifecycle.onDestroy();
        }
    }

    public void onStart() {
        started = true;
        for (LifecycleListener2 lifecycle : CollectionUtil.snapshot(listeners)) {
            lifecycle.onStart();
        }
    }

    public void onStop() {
        started = false;
        for (LifecycleListener2 lifecycle : CollectionUtil.snapshot(listeners)) {
            lifecycle.onStop();
        }
    }
}

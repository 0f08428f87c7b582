/*
 * Caches lists of classes keyed by a triple of resource, data and transcode classes, with each map
 * access synchronized on the map itself. Lookups borrow one shared key object and hand it back
 * afterwards, while stores always build a fresh key because the map keeps the key it is given.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {

    // Reusable lookup key, taken out while in use so lookups allocate no new key.
    public final AtomicReference<ClassTriple> cachedKey = new AtomicReference<>();

    public final ArrayMap<ClassTriple, List<Class<?>>> cache = new ArrayMap<>();

    @Nullable public List<Class<?>> get(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                                        @NonNull Class<?> transcodeClass) {
        // If another thread is holding the shared key, this gets null and builds a new key, so two
        // concurrent lookups never mutate the same instance.
        ClassTriple result = cachedKey.getAndSet(null);
        if (result == null) {
            result = new ClassTriple(resourceClass, dataClass, transcodeClass);
        } else {
            result.set(resourceClass, dataClass, transcodeClass);
        }

        final List<Class<?>> classes;

        synchronized (cache) {
            classes = cache.get(result);
        }
        cachedKey.set(result);
        return classes;
    }

    public void put(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                    @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> registeredResourceClasses) {
        synchronized (cache) {
            cache.put(new ClassTriple(resourceClass, dataClass, transcodeClass),
                    registeredResourceClasses);
        }
    }
}

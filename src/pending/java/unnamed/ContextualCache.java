/*
 * A value cache tied to a Context: subclasses load and save the value, and get turns to another
 * ValueCache or to the Instantiator only on a miss.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public abstract class ContextualCache<T> implements ValueCache<T> {
    public final ValueCache<T> fallback;

    public ContextualCache(ValueCache<T> fallbackCache) {
        fallback = fallbackCache;
    }

    @Override
    public final synchronized T get(Context context, Instantiator<T> instantiator) throws Exception {
        T cachedObject = loadValue(context);

        // On a miss the produced value is saved here. put rejects null with NullPointerException,
        // so a null from the fallback or the instantiator fails instead of being cached.
        if (cachedObject == null) {
            if (fallback != null)
                cachedObject = fallback.get(context, instantiator);
            else
                cachedObject = instantiator.newInstance(context);

            put(context, cachedObject);
        }

        return cachedObject;
    }

    public abstract T loadValue(Context context);

    public final void put(Context context, T value) {
        Objects.requireNonNull(value);
        saveValue(context, value);
    }

    public abstract void saveValue(Context context, T value);
}

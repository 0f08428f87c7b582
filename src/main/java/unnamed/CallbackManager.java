package unnamed;

import com.beltezo.core.web.fodder.model.FodderInfoBox;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Listeners waiting for an ad position's material, by position code.
 */
public class CallbackManager {

    public interface Callback {
        void apply(FodderInfoBox fodderInfo);
    }

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, Set<Callback>> callbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Callback callback, String scene) {
        Set<Callback> set = callbacks.get(scene);
        if (set == null) {
            set = new HashSet<>();
            callbacks.put(scene, set);
        }
        set.add(callback);
    }

    public synchronized void unregister(Callback callback, String scene) {
        Set<Callback> set = callbacks.get(scene);
        if (set != null) {
            set.remove(callback);
        }
    }
}

package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app-event receivers a screen registered, kept per activity so that the screen's onDestroy
 * takes them all off the EventBus.
 */
public final class ReceiverRegistry {

    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();

    private final Map<Activity, List<SavedStateStore>> receivers = new WeakHashMap<>();

    public static ReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity, SavedStateStore receiver) {
        List<SavedStateStore> list = receivers.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(activity, list);
        }
        list.add(receiver);
        EventBus.register(receiver);
    }

    public synchronized void unregister(Activity activity) {
        List<SavedStateStore> list = receivers.remove(activity);
        if (list != null) {
            for (SavedStateStore receiver : list) {
                EventBus.unregister(receiver);
            }
        }
    }
}

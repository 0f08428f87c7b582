/*
 * A lazily created singleton executor whose pending items wait in a PriorityBlockingQueue ordered
 * by PriorityComparator, with an initial capacity of 11.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The event queue for priority data.
 */
public final class PriorityEventQueue extends EventExecutor<com.flurry.sdk.x> {
    public static PriorityEventQueue instance;

    public PriorityEventQueue() {
        super(PriorityEventQueue.class.getName(), TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(11, new PriorityComparator()));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PriorityEventQueue getInstance() {
        if (instance == null) {
            instance = new PriorityEventQueue();
        }

        return instance;
    }
}

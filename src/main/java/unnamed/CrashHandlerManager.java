/*
 * Makes itself the JVM default uncaught-exception handler when the singleton is first built. When
 * a thread dies, it fans each exception out to the registered handlers and then to whatever
 * default handler was in place before. Handlers are held as weak keys, so an entry drops out once
 * nothing else references that handler.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashHandlerManager {
    public static CrashHandlerManager instance;

    public final Map<Thread.UncaughtExceptionHandler, Void> handlers = new WeakHashMap<Thread.UncaughtExceptionHandler, Void>();
    /**
     * Field initializers run before the constructor body, so this captures the previous default
     * handler (possibly null) before the constructor replaces it with the dispatcher.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandlerManager() {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionDispatcher());
    }

    /**
     * Synchronized so that only one instance is built. A second construction would capture the
     * dispatcher itself as defaultHandler.
     */
    public static synchronized CrashHandlerManager getInstance() {
        if (instance == null) {
            instance = new CrashHandlerManager();
        }
        return instance;
    }

    /**
     * Returns the map's live key view rather than a copy. The lock covers only fetching the view,
     * not the later iteration over it.
     */
    public final Set<Thread.UncaughtExceptionHandler> getHandlers() {
        synchronized (handlers) {
            return handlers.keySet();
        }
    }

    public final class ExceptionDispatcher implements Thread.UncaughtExceptionHandler {
        @Override
        public final void uncaughtException(Thread thread, Throwable e) {
            // Each handler runs inside its own try, so a handler that throws cannot stop the
            // handlers after it or the previous default from running.
            for (Thread.UncaughtExceptionHandler handler : getHandlers()) {
                try {
                    handler.uncaughtException(thread, e);
                } catch (Throwable t) {
                    // Ignored.
                }
            }

            if (defaultHandler != null) {
                try {
                    defaultHandler.uncaughtException(thread, e);
                } catch (Throwable t) {
                    // Ignored.
                }
            }
        }
    }
}

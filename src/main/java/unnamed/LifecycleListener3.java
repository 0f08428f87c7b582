/*
 * Callbacks for start, binding to a session and bundle name, finishing with event data, and stop.
 */
package unnamed;

public interface LifecycleListener3 extends ListenerBase {
    void onStart();

    void onBind(Session session, String bundleName);

    void onFinished(SubscriptionEvents.EventData et);

    void onStop();
}

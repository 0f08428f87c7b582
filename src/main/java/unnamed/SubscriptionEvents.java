package unnamed;

/** The events a subscription reports; EventData is the one a finished subscription hands on (LifecycleListener3.onFinished). */
public class SubscriptionEvents {

    public static class EventData {
    }
}

package unnamed;

/**
 * Event for advertising Id provider update.
 */
public final class AdvertisingIdUpdatedEvent extends SdkEvent {
    public AdvertisingIdUpdatedEvent() {
        // Every instance passes the same fixed event name to SdkEvent.
        super("com.flurry.android.sdk.IdProviderUpdatedAdvertisingId");
    }
}

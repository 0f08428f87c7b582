package unnamed;

/**
 * Stand-in for the pay library's payment-state watcher (the library is not published). It is told
 * that a payment of a channel group starts; with no payment channel here, no payment state ever
 * follows, so it reports nothing.
 */
public final class PayStateManager {

    private static final PayStateManager INSTANCE = new PayStateManager();

    public static PayStateManager getInstance() {
        return INSTANCE;
    }

    public void onPayStart(String channelGroup) {
    }
}

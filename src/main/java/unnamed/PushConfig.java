package unnamed;

/** What the app tells the push and forum servers about itself. */
public final class PushConfig {
    private PushConfig() {
    }

    /** The product name the pushes are registered under: the app's own name. */
    public static String getPushProductName() {
        return TimeUtil.getProductName();
    }
}

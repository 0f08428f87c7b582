package unnamed;

/** What a share through ShareHelper went to: the platform it was sent to. */
public class ShareResult {
    private final String platform;

    public ShareResult(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}

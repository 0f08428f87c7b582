package unnamed;

/** Fixed API addresses read through the main provider. */
public final class UrlConstants {

    public static final String UPGRADE_CHECK_URL = HostConfig.apiHost + "fenritra-upgrade/v1/checkUpgrade";

    private UrlConstants() {
    }
}

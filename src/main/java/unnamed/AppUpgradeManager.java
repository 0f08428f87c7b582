package unnamed;

/** Asks the product's server for the newest version of the app (the upgrade check's source). */
public final class AppUpgradeManager {
    private static final AppUpgradeManager INSTANCE = new AppUpgradeManager();

    public static AppUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** The newest version the server offers; null when the server does not answer one. */
    public UpgradeResult.VersionInfo getUpgradeInfo() throws FodderException, org.json.JSONException {
        return FeideeSmsProduct.getInstance().fetchUpgradeInfo();
    }
}

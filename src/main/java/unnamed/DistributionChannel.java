/*
 * Maps an app's installer package name to one of four numbered channels; toString yields the
 * number, not the constant name.
 */
package unnamed;

public enum DistributionChannel {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4)
    ;

    public final int code;

    DistributionChannel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override public String toString() {
        return Integer.toString(code);
    }

    public static DistributionChannel fromInstallerPackage(String installerPackageName) {
        // A null name gives DEVELOPER, this one package name gives TEST_DISTRIBUTION, and any
        // other non-null name, even an empty one, gives APP_STORE.
        if ("io.crash.air".equals(installerPackageName)) {
            return TEST_DISTRIBUTION;
        } else if (installerPackageName != null) {
            return APP_STORE;
        } else {
            return DEVELOPER;
        }
    }
}

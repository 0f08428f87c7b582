package unnamed;

/**
 * Stand-in for the one-click sign-in SDK's auth page theme (see LogHelper): the values callers set.
 */
public final class AuthPageConfig {
    public final String navBackIcon;
    public final boolean navBackEnabled;

    private AuthPageConfig(Builder builder) {
        navBackIcon = builder.navBackIcon;
        navBackEnabled = builder.navBackEnabled;
    }

    public static final class Builder {
        private String navBackIcon;
        private boolean navBackEnabled;

        public Builder setNavBackIcon(String icon) {
            navBackIcon = icon;
            return this;
        }

        public Builder setNavBackEnabled(boolean enabled) {
            navBackEnabled = enabled;
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}

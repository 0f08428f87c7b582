package unnamed;

/**
 * The proxy-tool settings the HTTPS checks read (ProxyAwareHostnameVerifier): whether a proxy is
 * set up, its type, and the app's own host, which the proxy-issuer check lets pass (the system's
 * check still runs). No proxy is set up in this app.
 */
public class ProxyConfig {
    public static final ProxyConfig INSTANCE = new ProxyConfig();

    public final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public boolean isEnabled() {
            return false;
        }

        public int getType() {
            return 0;
        }

        public String getBaseUrl() {
            return ApiUrls.BASE_URL;
        }
    }
}

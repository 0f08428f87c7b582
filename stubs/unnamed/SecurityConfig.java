package unnamed;

/** Stand-in for the environment-security library's switch: checking is on. */
public final class SecurityConfig {
    private SecurityConfig() {
    }

    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Loading this class loads the native library once, and calling the empty init() triggers that
 * load.
 */
package unnamed;

public final class ConfigInitializer {
    static {
        NativeLibLoader.loadCeLibrary(AppContextHolder.getContext());
    }

    public static void init() {
    }
}

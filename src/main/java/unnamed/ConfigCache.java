package unnamed;

import java.io.File;

/**
 * The page configs kept from the server on the phone (the mine page's, ObjectCache
 * "mine_page_config"); clear() drops them, so the default config shows until the server answers.
 */
public class ConfigCache {
    public static void clear() {
        CacheHelper.deleteRecursive(new File(AppContextHolder.getContext().getCacheDir(), "mine_page_config"));
    }
}

package unnamed;

/** After a backup was restored: the restored database is opened (and upgraded) and cached data dropped. */
public class PostRestoreHandler {
    public static void onRestored() {
        DatabaseManager.getDatabase(DatabaseConfig.getConfig());
        CacheManager.Companion.getInstance().clear();
    }
}

package unnamed;

/** Before a backup is restored: the database is closed so its file can be replaced. */
public class PreRestoreHandler {
    public static void prepare() {
        DatabaseManager.close(DatabaseConfig.getConfig());
    }
}

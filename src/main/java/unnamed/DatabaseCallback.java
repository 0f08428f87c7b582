package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * What DatabaseManager asks of the schema's owner: the version it expects and the upgrade steps.
 */
public interface DatabaseCallback {

    int getVersion();

    void debug(String tag, String msg);

    void logError(String msg, Throwable throwable);

    void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion);
}

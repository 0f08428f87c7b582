package com.beltezo.sms;

import java.util.Map;

import unnamed.DatabaseConfig;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * The app as the tests start it (robolectric.properties): BaseApplication, then every database key that an earlier
 * test's DAO singleton still holds (a key is the data folder of the test that first used the DAO) is pointed at this
 * test's database, so each test reads and writes one fresh database whichever DAO it goes through.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        shareOneDatabase();
    }

    /** Points every kept database key at this test's database (also after a restore has replaced its file). */
    public static void shareOneDatabase() {
        DatabaseHelper current = DatabaseManager.getHelper(DatabaseConfig.getConfig());
        for (Map.Entry<String, DatabaseHelper> entry : DatabaseManager.helpers.entrySet()) {
            if (entry.getValue() != current) {
                entry.getValue().close();
                entry.setValue(current);
            }
        }
    }
}

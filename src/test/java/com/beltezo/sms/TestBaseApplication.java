package com.beltezo.sms;

import java.util.Map;

import unnamed.DatabaseConfig;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * The app as the tests start it (robolectric.properties): the server replacement, BaseApplication, then every database key that an earlier
 * test's DAO singleton still holds (a key is the data folder of the test that first used the DAO) is pointed at this
 * test's database, so each test reads and writes one fresh database whichever DAO it goes through; ARouter starts
 * pages from this test's app.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        appserver.AppServer.startDefault(); // the app's servers are up before it starts, as for a phone
        super.onCreate();
        DatabaseHelper current = DatabaseManager.getHelper(DatabaseConfig.getConfig());
        for (Map.Entry<String, DatabaseHelper> entry : DatabaseManager.helpers.entrySet()) {
            if (entry.getValue() != current) {
                entry.getValue().close();
                entry.setValue(current);
            }
        }
        // ARouter starts once a JVM and keeps that test's app as the context it starts pages from
        // when no context is given; this test's app is the one that starts them now
        try {
            for (String router : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                java.lang.reflect.Field context = Class.forName(router).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

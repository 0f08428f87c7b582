package com.beltezo.sms;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Map;

import org.robolectric.Robolectric;

import unnamed.DatabaseConfig;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * The app as the tests start it (robolectric.properties): the manifest's content providers, created before the app's
 * onCreate as the device creates them (Robolectric only creates one when it is first asked for), BaseApplication, then
 * every database key that an earlier test's DAO singleton still holds (a key is the data folder of the test that first
 * used the DAO) is pointed at this test's database, so each test reads and writes one fresh database whichever DAO it
 * goes through.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        DatabaseHelper current = DatabaseManager.getHelper(DatabaseConfig.getConfig());
        for (Map.Entry<String, DatabaseHelper> entry : DatabaseManager.helpers.entrySet()) {
            if (entry.getValue() != current) {
                entry.getValue().close();
                entry.setValue(current);
            }
        }
    }
}

package com.beltezo.sms;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.Robolectric;

import unnamed.DatabaseConfig;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * The app as the tests start it (robolectric.properties), as a new process: ARouter afresh, the manifest's content
 * providers, created before the app's onCreate as the device creates them (Robolectric only creates one when it is
 * first asked for), the server replacement, BaseApplication, then every database key that an earlier test's DAO
 * singleton still holds (a key is the data folder of the test that first used the DAO) is pointed at this test's
 * database, so each test reads and writes one fresh database whichever DAO it goes through.
 */
public class TestBaseApplication extends BaseApplication {
    /**
     * Each app start is a new process on a device: ARouter's statics (started flags, tables, providers, interceptors,
     * context) would otherwise keep the first test's app, so a route opened without a context would start its screen
     * there.
     */
    private static void freshRouter() {
        try {
            for (String cls : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(cls).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Field interceptorsReady = Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl").getDeclaredField("interceptorHasInit");
            interceptorsReady.setAccessible(true);
            interceptorsReady.setBoolean(null, false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Likewise the event bus: an earlier test's screens, never destroyed, would still be told of this test's events. */
    private static void freshEventBus() {
        try {
            Field observers = unnamed.EventBus.class.getDeclaredField("observers");
            observers.setAccessible(true);
            ((Map<?, ?>) observers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Likewise Compose's main dispatcher and snapshot sender, made once a process: a dispatch or frame an earlier test
     * had scheduled was dropped with that test's main looper, and their "scheduled"/"sent" flags would stay set, so no
     * later screen would recompose.
     */
    private static void freshComposeDispatch() {
        try {
            Object dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain()
                    .get(kotlin.coroutines.ContinuationInterceptor.Key);
            for (String flag : new String[]{"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field f = dispatcher.getClass().getDeclaredField(flag);
                f.setAccessible(true);
                f.setBoolean(dispatcher, false);
            }
            Field sent = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField("sent");
            sent.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) sent.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Likewise the timers an earlier test's app had set: an import's end takes the floating ball away and turns the
     * refresh engine off 2 s later (MainProviderImpl.closeTheSuspensionBall), so one set by an earlier test's import
     * would turn it off under an import this test starts and that import would end without its ball. A new process
     * holds none: they are let run out first.
     */
    private static void freshTimers() {
        try {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (int i = 0; i < 100 && "java.util.TimerThread".equals(t.getClass().getName())
                        && t.getState() == Thread.State.TIMED_WAITING; i++) {
                    Thread.sleep(50);
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean appStarted;

    /**
     * Likewise the preferences that the app's classes open once a process (CardPrefs, UserPreferences, the import
     * progress stores): they still hold the first test's files, so an earlier test's card edit types (keyed by card
     * id, and ids start again in each test's database), signed-in user and import state would reach this test's
     * fresh install.
     */
    private static void freshPreferences() {
        if (!appStarted) {
            appStarted = true;
            return;
        }
        unnamed.CardPrefs.prefs.edit().clear().commit();
        unnamed.UserPreferences.sharedPrefs.edit().clear().commit();
        unnamed.CardImportProgressService.INSTANCE.getCardIdStore().edit().clear().commit();
        unnamed.CardImportProgressService.INSTANCE.getSourceStore().edit().clear().commit();
    }

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        freshTimers();
        freshRouter();
        freshEventBus();
        freshComposeDispatch();
        freshPreferences();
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

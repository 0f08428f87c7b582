package com.beltezo.sms;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.receiver.NetworkChangeReceiver;

import java.lang.reflect.Method;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.AppForegroundWatcher;
import unnamed.AppKoin;
import unnamed.BillImportEntry;
import unnamed.CacheManager;
import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;
import unnamed.PluginActivityResultHost;
import unnamed.PluginCommunicatorRegistry;
import unnamed.SkinEngine;

import com.fenritra.base.vendor.skin.SkinInfo;

/**
 * The app's start: context holders, the local database, ARouter with the route tables that the build generated, the
 * network change receiver, then the skin in use.
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    /** Root, provider and interceptor tables, registered as ARouter's register plugin would. */
    private static final String[] ROUTE_TABLES = {
            "Root$$arouterapi", "Providers$$arouterapi",
            "Root$$account", "Root$$billimportui", "Root$$dataimport", "Root$$repay",
            "Providers$$account", "Providers$$billimportui", "Providers$$dataimport",
            "Providers$$repay", "Providers$$usercenter", "Providers$$app", "Providers$$base", "Interceptors$$base"};

    /** Groups that no Root table names: their routes are added directly. */
    private static final String[] ROOTLESS_GROUPS = {"Group$$app", "Group$$usercenter", "Group$$usercenterProvider", "Group$$appProvider",
            "Group$$mainProvider", "Group$$sdk"};

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        DatabaseManager.getDatabase(DatabaseConfig.getConfig());
        initRouter(this);
        AppKoin.start(this);
        BillImportEntry.initSdk();
        PluginCommunicatorRegistry.register(new PluginActivityResultHost());
        registerActivityLifecycleCallbacks(new AppForegroundWatcher());
        // connectivity changes reach only a receiver registered at run time (not one in the manifest)
        IntentFilter networkChanges = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChanges.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(new NetworkChangeReceiver(this), networkChanges);
        initSkin(this);
    }

    /**
     * The skin in use (SkinEngine.getCurrentSkin): the one the user chose and SkinEngine kept; else SkinEngine's own
     * start (bundled skins of the skin config, its index skin applied); else SkinEngine's default skin.
     */
    static void initSkin(Application app) {
        SkinEngine engine = SkinEngine.getInstance();
        SkinInfo kept = engine.loadCachedSkin();
        if (kept != null) {
            CacheManager.Companion.getInstance().put("key_current_key_skin", kept);
        } else {
            CacheManager.Companion.getInstance().remove("key_current_key_skin");
        }
        engine.initialize(AppConfigManager.getInstance().skinConfigReader);
        if (engine.getCurrentSkin() == null) {
            CacheManager.Companion.getInstance().put("key_current_key_skin", engine.createDefaultSkinInfo(app));
        }
    }

    /**
     * ARouter finds its tables by scanning the installed dex, which a JVM host has not got; the
     * tables are registered by name here, and a table whose classes are not in the build is skipped.
     * The groups that no Root table names need ARouter started first.
     */
    static void initRouter(Application app) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    // ARouter reports a missing table through its logger, which only its start sets
                    Class.forName(ROUTES + table);
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "route table not in the build: " + table);
                    continue;
                }
                register.invoke(null, ROUTES + table);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "route tables not registered", e);
        }
        ARouter.init(app); // after the tables: its start looks up its own interceptor service
        for (String group : ROOTLESS_GROUPS) {
            try {
                // under the table's own group name: addRouteGroup refuses a table whose routes name
                // their group in lower case (as ARouter's compiler writes it) when the path does not
                LogisticsCenter.addRouteGroupDynamic(group.substring("Group$$".length()),
                        (IRouteGroup) Class.forName(ROUTES + group).newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "route group not in the build: " + group);
            }
        }
    }
}

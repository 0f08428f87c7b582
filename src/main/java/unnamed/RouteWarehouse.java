/*
 * Static ARouter registries: group classes and route metadata keyed by string, provider instances
 * by class, and interceptor classes by priority along with the instantiated interceptors. clearAll
 * empties every one.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteWarehouse {
    // Cache route and metas
    public static Map<String, Class<? extends IRouteGroup>> groupIndex = new HashMap<>();
    public static Map<String, RouteMeta> routeMetas = new HashMap<>();

    // Cache provider
    public static Map<Class, IProvider> providerTable = new HashMap<>();
    public static Map<String, RouteMeta> routeMetaCache = new HashMap<>();

    // Cache interceptor
    public static Map<Integer, Class<? extends IInterceptor>> interceptorIndex = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    /**
     * interceptorIndex orders interceptor classes by priority key and rejects a second class with
     * an existing priority using the formatted message; this list holds the created instances.
     */
    public static List<IInterceptor> interceptors = new ArrayList<>();

    public static void clearAll() {
        routeMetas.clear();
        groupIndex.clear();
        providerTable.clear();

        routeMetaCache.clear();
        interceptors.clear();
        interceptorIndex.clear();
    }
}

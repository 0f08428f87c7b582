/*
 * Registers one provider route in the accountProvider group, putting the account provider
 * implementation into the caller's path table when loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.account.provider.AccountProviderImpl;

import java.util.Map;

/**
 * Arouter自动生成模板类
 */

public class ARouter$$Group$$accountProvider implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // No parameter map is given, priority is -1 and the extra is Integer.MIN_VALUE
        // (-2147483648), the route defaults; the stored path and group are the lowercased key.
        atlas.put("/accountProvider/account", RouteMeta.build(RouteType.PROVIDER, AccountProviderImpl.class, "/accountprovider/account", "accountprovider", null, -1, -2147483648));
    }
}

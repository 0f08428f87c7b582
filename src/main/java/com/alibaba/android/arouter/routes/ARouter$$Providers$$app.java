package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.beltezo.sms.provider.AppProviderImpl;
import com.beltezo.sms.provider.MainProviderImpl;

import java.util.Map;

/**
 * The app module's providers, found by the interface they implement.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fenritra.base.router.provider.AppProvider", RouteMeta.build(RouteType.PROVIDER, AppProviderImpl.class, "/appProvider/app", "appProvider", null, -1, -2147483648));
    providers.put("com.fenritra.base.router.provider.MainProvider", RouteMeta.build(RouteType.PROVIDER, MainProviderImpl.class, "/mainProvider/main", "mainProvider", null, -1, -2147483648));
  }
}

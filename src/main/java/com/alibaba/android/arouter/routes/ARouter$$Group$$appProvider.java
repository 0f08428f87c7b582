package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.beltezo.sms.provider.AppProviderImpl;

import java.util.Map;

public class ARouter$$Group$$appProvider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appProvider/app", RouteMeta.build(RouteType.PROVIDER, AppProviderImpl.class, "/appProvider/app", "appProvider", null, -1, -2147483648));
  }
}

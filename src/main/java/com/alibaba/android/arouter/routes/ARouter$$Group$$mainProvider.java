package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.beltezo.sms.provider.MainProviderImpl;

import java.util.Map;

public class ARouter$$Group$$mainProvider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mainProvider/main", RouteMeta.build(RouteType.PROVIDER, MainProviderImpl.class, "/mainProvider/main", "mainProvider", null, -1, -2147483648));
  }
}

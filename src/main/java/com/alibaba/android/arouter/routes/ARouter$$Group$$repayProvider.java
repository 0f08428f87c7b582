/*
 * Registers one provider route, RepayModuleProviderImpl, under "/repayProvider/repayModule" in the
 * atlas map that loadInto is handed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.app.RepayModuleProviderImpl;

import java.util.Map;

public class ARouter$$Group$$repayProvider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case while the stored path and group are lower-cased; -2147483648 is
    // Integer.MIN_VALUE.
    atlas.put("/repayProvider/repayModule", RouteMeta.build(RouteType.PROVIDER, RepayModuleProviderImpl.class, "/repayprovider/repaymodule", "repayprovider", null, -1, -2147483648));
  }
}

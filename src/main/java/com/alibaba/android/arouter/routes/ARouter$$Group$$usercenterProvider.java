/*
 * Registers UserCenterProviderImp as the single provider route "/usercenterProvider/usercenter" in
 * the usercenterprovider group; the map key keeps mixed case while the stored path and group are
 * lower-case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenritra.usercenter.provider.UserCenterProviderImp;

import java.util.Map;

public class ARouter$$Group$$usercenterProvider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/usercenterProvider/usercenter", RouteMeta.build(RouteType.PROVIDER, UserCenterProviderImp.class, "/usercenterprovider/usercenter", "usercenterprovider", null, -1, -2147483648));
  }
}

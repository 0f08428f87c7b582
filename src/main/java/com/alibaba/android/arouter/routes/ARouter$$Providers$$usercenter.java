/*
 * Registers UserCenterProviderImp under the fully qualified UserCenterProvider interface name,
 * with path "/usercenterProvider/usercenter" matching the key that the usercenterProvider group
 * puts into its atlas, so type and path lookups name one class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fenritra.usercenter.provider.UserCenterProviderImp;

import java.util.Map;

public class ARouter$$Providers$$usercenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fenritra.base.router.provider.UserCenterProvider", RouteMeta.build(RouteType.PROVIDER, UserCenterProviderImp.class, "/usercenterProvider/usercenter", "usercenterProvider", null, -1, -2147483648));
  }
}

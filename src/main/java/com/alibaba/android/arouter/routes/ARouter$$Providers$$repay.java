/*
 * Registers RepayModuleProviderImpl under the RepayModuleProvider interface name; its path
 * "/repayProvider/repayModule" is the same key that the repayProvider group puts into the atlas,
 * so a lookup by type and a lookup by path reach one implementation class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fenritra.app.RepayModuleProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$repay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fenritra.base.router.provider.RepayModuleProvider", RouteMeta.build(RouteType.PROVIDER, RepayModuleProviderImpl.class, "/repayProvider/repayModule", "repayProvider", null, -1, -2147483648));
  }
}

/*
 * Registers AccountProviderImpl as the provider for the AccountProvider interface, keyed by that
 * interface's fully qualified name so that a lookup by service type can find it; its route path is
 * "/accountProvider/account" in group "accountProvider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fenritra.account.provider.AccountProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$account implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fenritra.base.router.provider.AccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountProviderImpl.class, "/accountProvider/account", "accountProvider", null, -1, -2147483648));
  }
}

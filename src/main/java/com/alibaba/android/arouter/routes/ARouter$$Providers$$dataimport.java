/*
 * Registers BillImportProviderImpl as the provider for the BillImportProvider interface, keyed by
 * that interface's fully qualified name, with route path "/billImportProvider/billImport" in the
 * "billImportProvider" group, the same group name that the dataimport root maps to its group
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fenritra.dataimport.provider.BillImportProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$dataimport implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fenritra.base.router.provider.BillImportProvider", RouteMeta.build(RouteType.PROVIDER, BillImportProviderImpl.class, "/billImportProvider/billImport", "billImportProvider", null, -1, -2147483648));
  }
}

/*
 * Maps the group name "billImportProvider" to its group class, the same group that the dataimport
 * provider entry names for its route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$dataimport implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("billImportProvider", ARouter$$Group$$billImportProvider.class);
  }
}

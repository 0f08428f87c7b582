/*
 * Maps the group name "billImportUI" to the group class whose loadInto supplies that group's
 * routes; as a map key the name is case-sensitive.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$billimportui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("billImportUI", ARouter$$Group$$billImportUI.class);
  }
}

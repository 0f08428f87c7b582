/*
 * Maps the group name "accountProvider" to the group class whose loadInto supplies that group's
 * routes when the group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$account implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("accountProvider", ARouter$$Group$$accountProvider.class);
  }
}

/*
 * Maps two group names to their group classes: "repay", and "repayProvider", which is the group
 * that puts the "/repayProvider/repayModule" route into the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$repay implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("repay", ARouter$$Group$$repay.class);
    routes.put("repayProvider", ARouter$$Group$$repayProvider.class);
  }
}

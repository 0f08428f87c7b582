package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fenritra.base.router.service.PathReplaceServiceImpl;

import java.util.Map;

/**
 * The base module's route service: PathReplaceServiceImpl (/sdk/service/pathReplace), which ARouter
 * asks to rewrite each path and link it builds (old paths such as /app/accountEdit to their pages).
 */
public class ARouter$$Providers$$base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/sdk/service/pathReplace", "sdk", null, -1, -2147483648));
  }
}

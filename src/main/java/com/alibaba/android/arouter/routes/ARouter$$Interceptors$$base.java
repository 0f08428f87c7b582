/*
 * Adds four interceptor classes to the interceptors map, keyed by priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.fenritra.base.router.interceptor.AppPasswordInterceptor;
import com.fenritra.base.router.interceptor.CommonIntercepter;
import com.fenritra.base.router.interceptor.LoginInterceptor;
import com.fenritra.base.router.interceptor.ParamInjectInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$base implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // When the map is sorted by key, these run in the order 0, 1, 3, 4, and priority 2 is not used
    // here; in a plain map, a put on a key that is already present replaces that entry.
    interceptors.put(0, AppPasswordInterceptor.class);
    interceptors.put(1, LoginInterceptor.class);
    interceptors.put(3, ParamInjectInterceptor.class);
    interceptors.put(4, CommonIntercepter.class);
  }
}

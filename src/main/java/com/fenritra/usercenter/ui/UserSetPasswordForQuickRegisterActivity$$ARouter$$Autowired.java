/*
 * Copies the isNeedLogout launch extra into the target activity. When the extra is absent, the
 * field keeps its current value.
 */
package com.fenritra.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserSetPasswordForQuickRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSetPasswordForQuickRegisterActivity substitute = (UserSetPasswordForQuickRegisterActivity)target;
    substitute.isNeedLogout = substitute.getIntent().getBooleanExtra("isNeedLogout", substitute.isNeedLogout);
  }
}

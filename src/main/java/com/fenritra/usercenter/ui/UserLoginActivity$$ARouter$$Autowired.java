/*
 * Copies launch extras into the matching fields of a UserLoginActivity. A key that is absent
 * leaves the field at its current value, which acts as its default.
 */
package com.fenritra.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLoginActivity substitute = (UserLoginActivity)target;
    substitute.requestFrom = substitute.getIntent().getIntExtra("requestFrom", substitute.requestFrom);
    // getIntExtra and getBooleanExtra fall back to the default when there are no extras. The
    // String fields read the extras Bundle directly, so a null Bundle is checked first.
    substitute.tips = substitute.getIntent().getExtras() == null ? substitute.tips : substitute.getIntent().getExtras().getString("tips", substitute.tips);
    substitute.phoneNum = substitute.getIntent().getExtras() == null ? substitute.phoneNum : substitute.getIntent().getExtras().getString("phoneNum", substitute.phoneNum);
    substitute.shieldThirdPartyLogin = substitute.getIntent().getBooleanExtra("extraKeyIsShieldThirdPartyLogin", substitute.shieldThirdPartyLogin);
  }
}

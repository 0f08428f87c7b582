package com.fenritra.app.repay.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of RepayBindCardActivity's route extras (the form ARouter's compiler writes). */
public class RepayBindCardActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RepayBindCardActivity substitute = (RepayBindCardActivity)target;
    substitute.bundle = substitute.getIntent().getBundleExtra("_bundle");
    substitute.requestFrom = substitute.getIntent().getIntExtra("requestFrom", substitute.requestFrom);
    substitute.cardAccountId = substitute.getIntent().getLongExtra("_cardAccountId", substitute.cardAccountId);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
  }
}

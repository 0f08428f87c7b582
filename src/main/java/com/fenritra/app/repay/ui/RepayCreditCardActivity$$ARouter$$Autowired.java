package com.fenritra.app.repay.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of RepayCreditCardActivity's route extras (the form ARouter's compiler writes). */
public class RepayCreditCardActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RepayCreditCardActivity substitute = (RepayCreditCardActivity)target;
    substitute.routeBundle = substitute.getIntent().getBundleExtra("_bundle");
  }
}

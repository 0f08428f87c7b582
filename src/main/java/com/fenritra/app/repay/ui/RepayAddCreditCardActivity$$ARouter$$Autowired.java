package com.fenritra.app.repay.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of RepayAddCreditCardActivity's route extras (the form ARouter's compiler writes). */
public class RepayAddCreditCardActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RepayAddCreditCardActivity substitute = (RepayAddCreditCardActivity)target;
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}

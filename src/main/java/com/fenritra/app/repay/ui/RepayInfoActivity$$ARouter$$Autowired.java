package com.fenritra.app.repay.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of RepayInfoActivity's route extras (the form ARouter's compiler writes). */
public class RepayInfoActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RepayInfoActivity substitute = (RepayInfoActivity)target;
    substitute.routerBankCode = substitute.getIntent().getExtras() == null ? substitute.routerBankCode : substitute.getIntent().getExtras().getString("bankCode", substitute.routerBankCode);
    substitute.routerCardNum = substitute.getIntent().getExtras() == null ? substitute.routerCardNum : substitute.getIntent().getExtras().getString("cardNum", substitute.routerCardNum);
    substitute.fromPage = substitute.getIntent().getExtras() == null ? substitute.fromPage : substitute.getIntent().getExtras().getString("from", substitute.fromPage);
    substitute.cardAccountId = substitute.getIntent().getLongExtra("_cardAccountId", substitute.cardAccountId);
    substitute.serverGroupId = substitute.getIntent().getLongExtra("_serverGroupId", substitute.serverGroupId);
  }
}

package com.beltezo.sms.ui.messagecenter;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of MessageListActivity's route extra messageClass (the form ARouter's compiler writes). */
public class MessageListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MessageListActivity substitute = (MessageListActivity)target;
    substitute.messageClass = substitute.getIntent().getExtras() == null ? substitute.messageClass : substitute.getIntent().getExtras().getString("messageClass", substitute.messageClass);
  }
}

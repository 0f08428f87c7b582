package com.beltezo.sms.ui.datasource;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of DataSourceActivity's route extra requestFrom (the form ARouter's compiler writes). */
public class DataSourceActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    DataSourceActivity substitute = (DataSourceActivity)target;
    substitute.requestFrom = substitute.getIntent().getIntExtra("requestFrom", substitute.requestFrom);
  }
}

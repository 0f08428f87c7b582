package com.beltezo.sms.ui.skin;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** ARouter's injector of SkinPreviewActivity's route extras theme_id and style (the form ARouter's compiler writes). */
public class SkinPreviewActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SkinPreviewActivity substitute = (SkinPreviewActivity)target;
    substitute.themeId = substitute.getIntent().getExtras() == null ? substitute.themeId : substitute.getIntent().getExtras().getString("theme_id", substitute.themeId);
    substitute.styleValue = substitute.getIntent().getIntExtra("style", substitute.styleValue);
  }
}

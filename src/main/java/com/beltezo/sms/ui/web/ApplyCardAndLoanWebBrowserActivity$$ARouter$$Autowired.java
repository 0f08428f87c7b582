package com.beltezo.sms.ui.web;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * What ARouter's annotation processor makes of the activity's @Autowired fields (the build runs no
 * processor and the first commit lacks this one): "url" and "from" from the intent's extras.
 */
public class ApplyCardAndLoanWebBrowserActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ApplyCardAndLoanWebBrowserActivity substitute = (ApplyCardAndLoanWebBrowserActivity)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.fromPage = substitute.getIntent().getExtras() == null ? substitute.fromPage : substitute.getIntent().getExtras().getString("from", substitute.fromPage);
  }
}

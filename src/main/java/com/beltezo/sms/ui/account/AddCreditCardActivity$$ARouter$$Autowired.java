package com.beltezo.sms.ui.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddCreditCardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AddCreditCardActivity activity = (AddCreditCardActivity) obj;
        activity.source = activity.getIntent().getIntExtra("from", activity.source);
    }
}

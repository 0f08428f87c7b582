package com.beltezo.sms.ui.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PartialRepayDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PartialRepayDialogActivity activity = (PartialRepayDialogActivity) obj;
        activity.cardAccountId = activity.getIntent().getLongExtra("accountId", activity.cardAccountId);
        activity.requestFrom = activity.getIntent().getIntExtra("requestFrom", activity.requestFrom);
    }
}

package com.beltezo.sms.ui.account.annualfee;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnnualFeeTypeSettingDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AnnualFeeTypeSettingDialogActivity activity = (AnnualFeeTypeSettingDialogActivity) obj;
        activity.annualFeeType = activity.getIntent().getIntExtra("annualFeeType", activity.annualFeeType);
    }
}

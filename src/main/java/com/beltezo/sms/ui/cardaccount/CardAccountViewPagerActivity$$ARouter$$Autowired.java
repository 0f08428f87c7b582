package com.beltezo.sms.ui.cardaccount;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CardAccountViewPagerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CardAccountViewPagerActivity activity = (CardAccountViewPagerActivity) obj;
        activity.mRouterCardNum = activity.getIntent().getStringExtra("cardNum");
        activity.mRouterBankCode = activity.getIntent().getStringExtra("bankCode");
    }
}

package com.beltezo.sms.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills MainPageDialogActivity's @Autowired field from its intent, as ARouter's generated syringes do.
 */
public class MainPageDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MainPageDialogActivity mainPageDialogActivity = (MainPageDialogActivity) obj;
        mainPageDialogActivity.dataConfig = mainPageDialogActivity.getIntent().getParcelableExtra("visDataConfig");
    }
}

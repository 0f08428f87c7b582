/*
 * Copies the "IsForceWebDownload" intent extra into AutoUpgradeActivity.forceWebDownload whenever
 * ARouter injection runs for that activity.
 */
package com.beltezo.sms.ui.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AutoUpgradeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AutoUpgradeActivity autoUpgradeActivity = (AutoUpgradeActivity) obj;
        // The field's current value is passed as the default, so the flag stays false when the
        // intent has no such extra.
        autoUpgradeActivity.forceWebDownload = autoUpgradeActivity.getIntent().getBooleanExtra("IsForceWebDownload", autoUpgradeActivity.forceWebDownload);
    }
}

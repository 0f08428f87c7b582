/*
 * Copies the "url" and "from" fragment arguments into targetUrl and fromPage when the router
 * injects this fragment, keeping each field's current value when its key is absent.
 */
package com.beltezo.sms.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyCardAndLoanWebBrowserFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ApplyCardAndLoanWebBrowserFragment substitute = (ApplyCardAndLoanWebBrowserFragment)target;
        // Needs getArguments() to be non-null; the second getString argument is the fallback, so a
        // missing "url" key leaves targetUrl as it was instead of nulling it.
        substitute.targetUrl = substitute.getArguments().getString("url", substitute.targetUrl);
        substitute.fromPage = substitute.getArguments().getString("from", substitute.fromPage);
    }
}

package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (no registry serves the SDK). There is no payment client on
 * this host: every payment ends as cancelled by the user, in the SDK's result-string form.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}

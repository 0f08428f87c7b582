/*
 * Makes the shared WXCallbackActivity available under this package, adding or overriding nothing.
 */
package com.beltezo.sms.huawei.wxapi;

import com.feidee.sharelib.core.ui.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

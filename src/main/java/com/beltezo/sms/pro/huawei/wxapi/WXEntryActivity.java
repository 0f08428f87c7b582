/*
 * Handles each response delivered to this callback activity in three steps. It first passes the
 * response to every listener registered with WechatHelper, then runs the base class's own
 * handling, and finally opens NavigateJumpActivity.
 */
package com.beltezo.sms.pro.huawei.wxapi;

import android.content.Intent;

import com.feidee.sharelib.core.ui.WXCallbackActivity;
import com.beltezo.sms.ui.navigate.NavigateJumpActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import unnamed.WechatHelper;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp baseResp) {
        List<WechatHelper.OnRespListener> listeners = WechatHelper.getInstance().getRespListeners();
        for (WechatHelper.OnRespListener listener : listeners) {
            listener.onResp(baseResp);
        }
        super.onResp(baseResp);

        // The jump activity is started for every response, whatever its result, after both the
        // listeners and the base class have seen it.
        Intent intent = new Intent(this, NavigateJumpActivity.class);
        startActivity(intent);
    }
}

package com.beltezo.sms.pro.huawei.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltezo.sms.ui.navigate.NavigateJumpActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WechatHelper;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer reaches the app's listeners, then the app comes back to the front. */
    @Test
    public void answerReachesListenersAndReturnsToApp() {
        List<BaseResp> seen = new ArrayList<>();
        WechatHelper.OnRespListener listener = seen::add;
        WechatHelper.getInstance().getRespListeners().add(listener);
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            BaseResp resp = new WXLaunchMiniProgram.Resp();
            activity.onResp(resp);
            assertSame(resp, seen.get(0));
            Intent back = shadowOf(activity).getNextStartedActivity();
            assertEquals(NavigateJumpActivity.class.getName(), back.getComponent().getClassName());
            // the empty page only brings the app back and closes
            assertTrue(Robolectric.buildActivity(NavigateJumpActivity.class, back).setup().get().isFinishing());
        } finally {
            WechatHelper.getInstance().getRespListeners().remove(listener);
        }
    }
}

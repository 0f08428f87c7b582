package com.beltezo.sms.ui.ebank.authorize;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EBankAuthorizeProtocolActivityTest {

    /** /app/protocol with a protocol name shows that protocol's title in its title bar. */
    @Test
    public void protocolPageShowsItsTitle() throws Exception {
        Postcard route = ARouter.getInstance().build("/app/protocol").withString("protocolName", "serviceProtocol");
        LogisticsCenter.completion(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtras(route.getExtras());

        EBankAuthorizeProtocolActivity page = (EBankAuthorizeProtocolActivity) Screens.start(intent);
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }
}

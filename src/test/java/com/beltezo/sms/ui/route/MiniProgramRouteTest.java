package com.beltezo.sms.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramRouteTest {

    /** The Alipay mini-program route hands appId/page/query to the app that opens alipays links, then closes. */
    @Test
    public void alipayRouteHandsTheProgramToAlipay() throws Exception {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "AlipayEntry");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);

        Intent route = new Intent(RuntimeEnvironment.getApplication(), AlipayMinAppRouteActivity.class)
                .putExtra("appId", "2021000").putExtra("page", "pages/index").putExtra("query", "a=1&b=2");
        Activity activity = Robolectric.buildActivity(AlipayMinAppRouteActivity.class, route).setup().get();

        Uri sent = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("alipays", sent.getScheme());
        assertEquals("2021000", sent.getQueryParameter("appId"));
        assertEquals("pages/index", sent.getQueryParameter("page"));
        assertEquals("a=1&b=2", sent.getQueryParameter("query"));
        assertTrue(activity.isFinishing());
    }
}

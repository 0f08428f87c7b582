package com.beltezo.sms.ui.ebank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltezo.sms.Screens;
import com.beltezo.sms.ui.ebank.authorize.EBankAuthorizeProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProviderLocator;
import unnamed.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class EBankAuthorizeProtocolTest {

    /** J36: the protocol screen asked for the privacy protocol loads its page from the app's server. */
    @Test
    public void privacyProtocolLoadsItsPage() {
        Screens.hostServices();
        assumeNotNull(ProviderLocator.getMainProvider());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EBankAuthorizeProtocolActivity.class)
                .putExtra("protocolName", "privacyProtocol");
        EBankAuthorizeProtocolActivity page = Robolectric.buildActivity(EBankAuthorizeProtocolActivity.class, open).setup().get();

        assertEquals(UrlConfig.getInstance().getPrivacyProtocolUrl(), shadowOf(page.webView2).getLastLoadedUrl());
    }
}

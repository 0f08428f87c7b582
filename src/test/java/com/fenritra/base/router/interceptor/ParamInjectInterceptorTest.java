package com.fenritra.base.router.interceptor;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class ParamInjectInterceptorTest {

    /** A browser or feedback route without a url gets the page's url; a url the caller gave is kept. */
    @Test
    public void webRoutesGetTheirPageUrl() {
        final Postcard[] continued = new Postcard[1];
        InterceptorCallback callback = new InterceptorCallback() {
            @Override public void onContinue(Postcard postcard) { continued[0] = postcard; }
            @Override public void onInterrupt(Throwable exception) { }
        };
        ParamInjectInterceptor interceptor = new ParamInjectInterceptor();

        Postcard feedback = new Postcard("/app/feedback", "app");
        interceptor.process(feedback, callback);
        assertEquals(UrlConfig.getInstance().suggestUrl, continued[0].getExtras().getString("url"));

        Postcard applyCard = new Postcard("/app/applycard", "app");
        interceptor.process(applyCard, callback);
        assertEquals(UrlConfig.getInstance().getIndexUrl(), continued[0].getExtras().getString("url"));

        Postcard given = new Postcard("/app/applycard", "app").withString("url", "http://127.0.0.1/page.html");
        interceptor.process(given, callback);
        assertEquals("http://127.0.0.1/page.html", continued[0].getExtras().getString("url"));
    }
}

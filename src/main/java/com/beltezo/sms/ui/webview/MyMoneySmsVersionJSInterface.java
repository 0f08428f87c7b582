package com.beltezo.sms.ui.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import unnamed.AppInfo;

/** The pages ask the app's version through this bridge ("_fenritra"). */
@Keep
public class MyMoneySmsVersionJSInterface {

    @JavascriptInterface
    public String getVersion() {
        return AppInfo.getVersionName();
    }
}

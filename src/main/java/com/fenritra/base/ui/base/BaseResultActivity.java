/*
 * Activity base that records itself as activityContext and activity and holds an optional web
 * view, web function manager and bridge helper. It forwards activity results, resume and destroy
 * to whichever of these are set. Results go first to the plugin result handler together with the
 * web view, then to the framework, then to the manager and finally to the helper.
 */
package com.fenritra.base.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenritra.base.jssdk.webfunction.WebFunctionManager;

import unnamed.ActivityResultCallback;
import unnamed.PluginCommunicatorRegistry;
import unnamed.ReceiverRegistry;
import unnamed.TLogWrapper;

public class BaseResultActivity extends AppCompatActivity {
    public Context activityContext;
    public AppCompatActivity activity;
    public ActivityResultCallback jsBridgeHelper;
    public WebFunctionManager webFunctionManager;
    public WebView webView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onActivityResult," + "requestCode:"
                + requestCode
                + ",resultCode:" + resultCode);

        if (webView != null) {
            PluginCommunicatorRegistry.getActivityResultHandler().onActivityResult(webView, requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (webFunctionManager != null) {
            webFunctionManager.onActivityResult(requestCode, resultCode, data);
        }
        if (jsBridgeHelper != null) {
            jsBridgeHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs only while activity is still null, that is on the first call for
        // this instance; a repeated call only sets the two fields again.
        if (activity == null) {
            super.onCreate(savedInstanceState);
        }
        this.activityContext = this;
        this.activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsBridgeHelper != null) {
            jsBridgeHelper.release();
        }
        if (webFunctionManager != null) {
            webFunctionManager.onDestroy();
        }
        // Cleanup runs after super.onDestroy; ReceiverRegistry unregistration happens whether or
        // not the helpers were set.
        ReceiverRegistry.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webFunctionManager != null) {
            webFunctionManager.onResume();
        }
    }

    public WebFunctionManager getWebFunctionManager() {
        return webFunctionManager;
    }

    public WebView getWebView() {
        return webView;
    }

    public ActivityResultCallback getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    public void setWebView(WebView webView){
        this.webView = webView;
    }

    /**
     * 防止调用多次，导致生成多个对象
     */
    public void setJsBridgeHelper(ActivityResultCallback jsBridgeHelper) {
        // The first non-null helper is kept; later calls and null arguments are ignored.
        if (getJsBridgeHelper() == null && jsBridgeHelper != null) {
            this.jsBridgeHelper = jsBridgeHelper;
        }
    }

    public void setWebFunctionManager(
            WebFunctionManager webFunctionManager) {
        // A null argument is ignored, but a non-null manager replaces the current one.
        if(webFunctionManager != null){
            this.webFunctionManager = webFunctionManager;
        }
    }
}

/*
 * Shows one of three agreement pages in a WebView, picked by the routed "protocolName" argument,
 * with a matching title. onCreate injects the routing arguments, then inflates the layout and
 * finds the views. It then sets the title and URL together in loadProtocolPage and finally wires
 * the back button. A name that matches none of the three branches leaves both the title and the
 * WebView blank.
 */
package com.beltezo.sms.ui.ebank.authorize;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.Map;

import unnamed.FenritraWebViewClient;
import unnamed.TitleBarHelper;
import unnamed.NetworkTypeUtil;
import unnamed.UrlConfig;
import unnamed.WebRouter;

/**
 * 网银授权协议、隐私权益、服务协议
 */
@Route(path = "/app/protocol")
public final class EBankAuthorizeProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ARouter.inject in onCreate; the empty default matches no branch in
     * loadProtocolPage.
     */
    @Autowired(name = "protocolName")
    public String protocolName = "";

    public Button backButton;
    public TextView titleView;

    public WebView webView2;


    @Override
    public void initPageParams(Map<String, String> pageParams) {
        pageParams.put("ActivityName", "EBankAuthorizeProtocolActivity");
    }

    @Override
    public void checkAppInit() {

    }

    public final void initViews() {
        backButton = (Button) this.findViewById(R.id.back_btn);
        titleView = (TextView) this.findViewById(R.id.title_tv);
        Button rightButton = (Button) this.findViewById(R.id.right_btn);
        // INVISIBLE rather than GONE, so the hidden right button still keeps its space in the
        // title bar.
        rightButton.setVisibility(View.INVISIBLE);
        webView2 = findViewById(R.id.webview);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
    }

    public final void loadProtocolPage() {
        WebSettings webSettings = webView2.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        // Page navigation goes through a FenritraWebViewClient built from a WebRouter for this
        // activity.
        webView2.setWebViewClient(new FenritraWebViewClient(WebRouter.create(this)) {
        }
        );
        if ("authorizeProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_authorize_protocol_title);
            // Only this branch checks the network; when offline the title is still shown but
            // nothing is loaded.
            if (NetworkTypeUtil.isNetworkAvailable()) {
                webView2.loadUrl(UrlConfig.getInstance().getAccreditProtocolUrl());
            }
        } else if ("serviceProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_service_protocol_title);
            webView2.loadUrl(UrlConfig.getInstance().getServiceProtocolUrl());
        } else if ("privacyProtocol".equals(protocolName)) {
            titleView.setText(R.string.fenritra_privacy_protocol_title);
            webView2.loadUrl(UrlConfig.getInstance().getPrivacyProtocolUrl());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the back button is registered with this listener, in bindListeners.
        if (viewId == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadProtocolPage reads protocolName, or the empty default would be used.
        ARouter.getInstance().inject(this);
        this.setContentView(R.layout.ebank_authorize_protocol_activity);
        // 初始化组件
        initViews();
        // The helper is constructed against this activity and not kept.
        new TitleBarHelper(this);
        // 加载协议页面
        loadProtocolPage();
        // 绑定监听器
        bindListeners();
    }

}

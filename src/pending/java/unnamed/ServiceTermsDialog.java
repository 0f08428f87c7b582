/*
 * Full-screen dialog that shows a terms page in a WebView under a themed title bar. The
 * constructor sets up the window and a vertical layout holding only the title bar. On the first
 * show, the WebView is created, appended below the title bar and pointed at url, so url is read at
 * that moment. Closing through the title bar stops loading and cancels, and dismiss also stops any
 * page still loading.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ServiceTermsDialog extends Dialog {
    public WebView webView;
    public LinearLayout contentLayout;

    public String url;

    public ServiceTermsDialog(Context context, int theme, String url) {
        super(context, theme);
        this.url = url;
        initWindow();
    }

    /**
     * 初始化窗口
     */
    public final void initWindow() {
        // requestWindowFeature has to run before setContentView, which is why the content is set
        // last in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        ThemeConfig config = ThemeManager.getInstance(null).getThemeConfig();
        int systemVersion = Build.VERSION.SDK_INT;
        // A zero status bar color from the theme leaves the window flags and bar colors untouched.
        // Otherwise the same color is used for both the status and navigation bars.
        if (config.getStatusBarColor() != 0) {// 处理状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(config.getStatusBarColor());
            getWindow().setNavigationBarColor(config.getStatusBarColor());
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions skip setting
        // the icon mode.
        if (systemVersion >= 23) { //状态栏模式的处理
            if (config.isLightStatusBar()) {//dark状态
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {//light状态
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        setContentView(createContentLayout());
    }

    public final ViewGroup createContentLayout() {
        // Kept as a field so initWebView can later append the WebView beneath the title bar.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params);

        RelativeLayout topLayout = TitleBarFactory.createTitleBar(getContext(), 1118481, 2236962,
                        "服务条款", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    webView.stopLoading();
                                }
                                cancel();
                            }
                        }
                );

        contentLayout.addView(topLayout);
        return contentLayout;
    }

    public final void initWebView() {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webView, params);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Loading the link in this WebView and returning true keeps navigation inside the
                // dialog instead of handing the URL to another app.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void show() {
        // The WebView is built only once; later shows reuse it with whatever page it last loaded.
        if (webView == null) {
            initWebView();
        }
        super.show();
    }
}

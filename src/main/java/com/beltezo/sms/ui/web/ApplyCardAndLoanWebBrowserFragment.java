/*
 * Hosts card and loan application pages in a pull-to-refresh WebView under a native title bar that
 * the page can restyle. onActivityCreated injects the arguments, builds the views and registers
 * four JavaScript bridges, then either shows a load error or posts the load of targetUrl. On each
 * navigation, onPageStarted and onPageFinished reset the bar and apply the URL-encoded JSON
 * bar_style query parameter through applyBarStyle, which also installs a scroll callback that
 * recolors the bar. Back and close clicks first ask the page whether it defines a handler, and the
 * answer comes back through CheckFunctionJsInterface. File uploads start chooser activities whose
 * results return in onActivityResult through the shared fileUploadCallbackArray and cameraImageUri
 * fields.
 */
package com.beltezo.sms.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.style.FinanceBarStyle;
import com.fenritra.base.ui.base.BaseRefreshLazyFragment;
import com.fenritra.base.widget.ImageTextView;
import com.fenritra.base.widget.WebViewHeaderLoadProgress;
import com.fenritra.encrypt.Md5Digest;
import com.feidee.widget.pullwebview.BasePullWebView;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.webview.MyMoneySmsVersionJSInterface;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MorePopupMenu;
import unnamed.DimensionUtil;
import unnamed.ImageEffectUtils;
import unnamed.ViewUtils;
import unnamed.ActivityHelper2;
import unnamed.PhotoPathHelper;
import unnamed.AlertDialog2;
import unnamed.StringUtils;
import unnamed.DrawableTinter;
import unnamed.TLogWrapper;
import unnamed.ProviderLocator;
import unnamed.UrlConfig;
import unnamed.TaskScheduler;
import unnamed.JsonMapper;
import unnamed.SharePlatform;
import unnamed.ApiUrls;
import unnamed.UrlTrustChecker;
import unnamed.ShareContentBuilder;
import unnamed.NetworkTypeUtil;
import unnamed.AppContextHolder;
import unnamed.JsHelper;
import unnamed.PayResult;
import unnamed.LoginChecker;
import unnamed.UrlResolver;
import unnamed.OnlineServiceHelper;
import unnamed.LoanJsWebService;
import unnamed.EventBus;
import unnamed.ShareHelper;
import unnamed.FileUriHelper;
import unnamed.UserPreferences;
import unnamed.PageUrlBuilder;
import unnamed.BaseWebChromeClient;
import unnamed.StorageConstants;
import unnamed.PageType;
import unnamed.ApplyCreditCardState;
import unnamed.BaseWebClient;
import unnamed.WebViewUtil;
import unnamed.JsInjectRules;
import unnamed.StateChecker;
import unnamed.NoNetworkViewHelper;
import com.bumptech.glide.Glide;
import unnamed.TitleBarHelper;
import unnamed.PermissionChecker;
import unnamed.ApplyCardPageHelper;
import unnamed.PermissionCallback;
import unnamed.ToastUtils;
import unnamed.LoanJsInjector;
import unnamed.PermissionRequest;
import unnamed.ShareListener;
import unnamed.UrlFormatter;
import unnamed.CollectionUtils2;
import unnamed.EventTracker;
import unnamed.UrlUtils2;

/**
 * 申请网页界面
 */
public class ApplyCardAndLoanWebBrowserFragment extends BaseRefreshLazyFragment
        implements View.OnClickListener,
        NoNetworkViewHelper.NoNetworkListener, ApplyCardAndLoanWebView.OnWebClientListener, StateChecker {

    /**
     * Both home URLs are read from UrlConfig once, when the class is loaded. trackEntryEvent
     * checks whether targetUrl contains either of them.
     */
    public static final String CARD_HOME_URL = UrlConfig.getInstance().getKaniuRootUrl();
    public static final String LOAN_HOME_URL = UrlConfig.getInstance().getLoanFrontCommonUrl();
    public View rootLayout; //根布局
    @Autowired(name = "from")
    public String fromPage; //来源界面
    public ApplyCardAndLoanWebView webView;
    public TitleBarHelper titleBar;
    public FrameLayout webContentLayout;
    public BasePullWebView pullWebView;
    @Autowired(name = "url")
    public String targetUrl;
    /**
     * Top padding of rootLayout whenever the bar is not full-screen: the title bar height plus the
     * status bar height, computed in onActivityCreated.
     */
    public int contentTopPadding;
    public NoNetworkViewHelper networkErrorView;
    /**
     * Passed to the WebView in initViews. The value 6 makes onActivityCreated send users with no
     * stored user name to login.
     */
    public int requestFrom;
    /**
     * Set once a bar_style title text has been shown. While it is set, onPageFinished and
     * onReceivedTitle cannot replace that title with the document title; onPageStarted clears it
     * for the next page.
     */
    public boolean titleOverridden;
    /**
     * True while the current page carries a bar_style that parsed. applyScrollBarStyle does
     * nothing while it is false, so a scroll callback left over from a styled page has no effect
     * on an unstyled one.
     */
    public boolean barStyleApplied;
    public WebViewHeaderLoadProgress loadProgress;
    /**
     * The progress URL with only the push token appended. It is built in onActivityCreated and
     * loaded by onPageFinished when a matching progress page finishes again.
     */
    public String tokenUrl;
    /**
     * False until the first finish of a matching progress page. Nothing in this class sets it
     * back, so every later match reloads tokenUrl.
     */
    public boolean tokenReloaded = false;


    public boolean pullDownReflashable = true;
    public boolean shareEnabled;
    /**
     * Cleared in onPageStarted and set in onPageFinished; the chrome client forwards progress to
     * the header only while it is false.
     */
    public boolean pageFinished = false;
    /**
     * Set when the online service is opened from the bar. The next onResume clears it and steps
     * the WebView back one entry.
     */
    public boolean goBackOnResume = false;

    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending callback of a WebView file request. It is completed with a result, or with null to
     * cancel, in onActivityResult, or with null by openFileChooser when a newer request replaces
     * it.
     */
    public ValueCallback<Uri[]> fileUploadCallbackArray;
    /**
     * Uri of the file that a capture intent writes to. onActivityResult returns it when the result
     * Intent carries no data Uri.
     */
    public Uri cameraImageUri;
    /**
     * Name of the JavaScript function last passed to setCheckAction. CheckFunctionJsInterface
     * reads it when the page's typeof answer arrives, so the answer is applied to whatever action
     * is current at that moment.
     */
    public String currentCheckFunction;

    /**
     * Builds the fragment with "url" and "title" arguments. The title is shown only by
     * initLoadError, when the URL is not a network URL.
     */
    public static Fragment newInstance(String url, String title) {
        Fragment fragment = new ApplyCardAndLoanWebBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 网络不可用时显示无网络界面
     */
    private void handleNoNetwork() {
        // Serves as the progress listener set in initWebViewProgress. It swaps in the
        // network-error view only when no network is available and otherwise does nothing.
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "onVirtualLoaded#initNoNetwork");
            showNetworkError();
        }
    }

    private void loadTargetUrl() {
        webView.loadUrl(targetUrl);
    }

    /**
     * The service opens from the title bar's second right image. The boolean that openService
     * returns is kept so that onResume can step the WebView back when the user returns.
     */
    private void updateOnlineServiceFlag(WebView view, AdOperationInfo.Config config, View nv) {
        //打开在线客服，记录回到页面时是否需要后退
        goBackOnResume = OnlineServiceHelper.Companion.openService(view, config);
    }

    //处理bar动画
    private void applyScrollBarStyle(FinanceBarStyle background, FinanceBarStyle title, FinanceBarStyle back, FinanceBarStyle close, FinanceBarStyle separator, Drawable right2Drawable, FinanceBarStyle right2, Drawable rightDrawable, FinanceBarStyle right, FinanceBarStyle statusBar, int l, int t, int financeBarStyleOffset) {
        // Called from the scroll callback that applyBarStyle installs, with the offset supplied by
        // the WebView. Each style with offset colors gets a color computed between its starting
        // and end colors at that offset. Returning early while barStyleApplied is false keeps an
        // older page's callback inert.
        if (!barStyleApplied) {
            return;
        }
        try {
            //背景渐变
            if (background.supportOffsetColor()) {
                setTitleBarBackground(titleBar.computeGradientColor(background.getStartingColor(), background.getEndColor(),
                        background.getStartingOffset(), background.getEndOffset(), financeBarStyleOffset));
            }

            //标题字体颜色渐变
            if (title.supportOffsetColor()) {
                int color = titleBar.computeGradientColor(title.getStartingColor(), title.getEndColor(),
                        title.getStartingOffset(), title.getEndOffset(), financeBarStyleOffset);

                titleBar.getTitleTextView().setTextColor(color);
            }

            //返回键颜色渐变
            if (back.supportOffsetColor()) {
                int color = titleBar.computeGradientColor(back.getStartingColor(), back.getEndColor(),
                        back.getStartingOffset(), back.getEndOffset(), financeBarStyleOffset);

                titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
                        UrlResolver.tintBitmap(context, R.drawable.nav_btn_back, color)));
            }

            //关闭键颜色渐变
            if (close.supportOffsetColor()) {
                int color = titleBar.computeGradientColor(close.getStartingColor(), close.getEndColor(),
                        close.getStartingOffset(), close.getEndOffset(), financeBarStyleOffset);

                titleBar.setCloseImage(new BitmapDrawable(getResources(),
                        UrlResolver.tintBitmap(context, R.drawable.top_nav_close_btn, color)));
            }

            //阴影颜色渐变
            if (separator != null && separator.supportOffsetColor()) {
                int color = titleBar.computeGradientColor(separator.getStartingColor(), separator.getEndColor(),
                        separator.getStartingOffset(), separator.getEndOffset(), financeBarStyleOffset);
                titleBar.getTitleShadow().setBackgroundColor(color);
            }


            //右按钮颜色渐变
            if (right2Drawable != null && right2.supportOffsetColor()) {
                // right2Drawable is the drawable the first right view held when applyBarStyle
                // started, so this tint is recomputed only if that view had an image then. right2
                // colors the first right view; right colors the second.
                int color = titleBar.computeGradientColor(right2.getStartingColor(), right2.getEndColor(),
                        right2.getStartingOffset(), right2.getEndOffset(), financeBarStyleOffset);

                ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(),
                        DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView().getDrawable()));
                titleBar.getRightImageTextView().setTextColor(color);
            }

            //右按钮颜色渐变
            if (rightDrawable != null && right.supportOffsetColor()) {
                int color = titleBar.computeGradientColor(right.getStartingColor(), right.getEndColor(),
                        right.getStartingOffset(), right.getEndOffset(), financeBarStyleOffset);

                ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(),
                        DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView2().getDrawable()));
                titleBar.getRightImageTextView2().setTextColor(color);
            }

            //状态栏颜色渐变
            if (statusBar.supportOffsetStatus()) {
                // On API 23 and above, /loan/my-purse/#/ pages always get mode (true, true)
                // whatever the offset, and other pages use isUseGrayStatusBar at the current
                // offset. Older versions set the HomeActivity color instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (StringUtils.contains(targetUrl, "/loan/my-purse/#/")) {
                        DimensionUtil.setStatusBarMode(activity, true, true);
                    } else {
                        DimensionUtil.setStatusBarMode(activity, true, statusBar.isUseGrayStatusBar(financeBarStyleOffset));
                    }
                } else {
                    setHomeStatusBarColor(R.color.little_transparent);
                }
            }
        } catch (Exception e) {
            // An exception in any step is logged and the remaining steps for that scroll event are
            // skipped; the next scroll event starts again from the top.
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserFragment", e);
        }
    }

    /**
     * Handles taps in the menu built by showMenuActions. Refresh reloads the page, share calls the
     * page's share bridge, and close and none do nothing. Any other action string is called as a
     * JavaScript function of that name in the page.
     */
    private void onPopupMenuItemClick(int position, MorePopupMenu.MenuItem item) {
        String action = item.getAction();
        switch (action) {
            case "refresh_action":
                webView.reload();
                break;

            case "close_action":
                break;
            case "none_action":

                break;

            case "share_action":
                callShareBridge();
                break;

            default:
                WebViewUtil.callJsFunction(webView, item.getAction());
                break;
        }
    }

    private void showPopupMenu(List actions, View v) {
        MorePopupMenu menu = new MorePopupMenu(activity, actions);
        menu.setOnItemClickListener(this::onPopupMenuItemClick);
        // The popup is anchored to the second right image view, where showMenuActions placed the
        // menu icon.
        menu.show(titleBar.getRightImageTextView2(),
                DimensionUtil.dpToPx(AppContextHolder.getContext(), 101.0f), -2);
    }

    private void reloadPage(View v) {
        webView.reload();
    }

    private void shareCurrentPage(View v) {
        callShareBridge();
    }

    private void runBarAction(String action, View v) {
        WebViewUtil.callJsFunction(webView, action);
    }

    private void openFeedback(View v) {
        // The feedback page opens in a new task of the browser activity, not in this fragment's
        // WebView.
        String adress = UrlConfig.getInstance().getMyFeedbackUrl();
        ApplyCardAndLoanWebBrowserActivity.openInNewTask(context, adress);
    }

    /**
     * 设置状态栏颜色值
     */
    public final void applyStatusBarStyle(boolean isDefault) {
        // M is API 23, the same threshold that applyScrollBarStyle uses, so the initial and the
        // scrolled status bar rules agree. applyBarStyle passes true when the bar_style status is
        // empty or "default".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (StringUtils.contains(targetUrl, "/loan/my-purse/#/")) {
                DimensionUtil.setStatusBarMode(activity, true, true);
            } else {
                DimensionUtil.setStatusBarMode(activity, true, isDefault);
            }
        } else {
            setHomeStatusBarColor(R.color.little_transparent);
        }
    }

    /**
     * 设置状态栏颜色值
     */
    public final void setHomeStatusBarColor(int colorRes) {
        // Only a HomeActivity host has a status bar color set here; other host activities are left
        // unchanged.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).applyStatusBarColor(colorRes);
        }
    }

    /**
     * TitleBar 颜色
     */
    public final void setTitleBarBackground(int color) {
        titleBar.getTitleBar().setBackgroundColor(color);
    }

    /**
     * Configures one title bar button for an action string. Refresh and share get a 4 dp padded
     * icon and a native handler, while close and none leave the item unchanged. Any other
     * non-empty action shows the style's image loaded with Glide, or its text when there is no
     * image, and a click calls the page function of that name. An empty action hides the item.
     */
    public final void setBarItem(ImageTextView barItem, String action, @Nullable FinanceBarStyle style) {
        int padding = DimensionUtil.dpToPx(activity, 4.0f);
        switch (action) {
            case "refresh_action":
                ViewUtils.show(barItem);
                barItem.setMode(0);
                barItem.setPadding(padding, padding, padding, padding);
                barItem.setImageDrawable(ImageEffectUtils.createFadedDrawable(this.getResources().getDrawable(R.drawable.ic_refresh)));
                barItem.setOnClickListener(this::reloadPage);
                break;

            case "close_action":
                break;
            case "none_action":

                break;

            case "share_action":
                ViewUtils.show(barItem);
                barItem.setMode(0);
                barItem.setPadding(padding, padding, padding, padding);
                barItem.setImageDrawable(ImageEffectUtils.createFadedDrawable(this.getResources().getDrawable(R.drawable.forum_share_btn)));
                barItem.setOnClickListener(this::shareCurrentPage);
                break;

            default:
                if (StringUtils.isNotEmpty(action)) {
                    ViewUtils.show(barItem);
                    // With a null style the item keeps whatever image or text it already had, and
                    // only its click handler changes.
                    if (style != null) {
                        String uri = style.getImage();
                        if (TextUtils.isEmpty(uri)) {
                            barItem.setMode(1);
                            barItem.setText(style.getText());
                        } else {
                            barItem.setMode(0);
                            barItem.setPadding(0, 0, 0, 0);
                            Glide.with(activity).load(uri).into(barItem);
                        }
                    }
                    barItem.setOnClickListener(v -> runBarAction(action, v));
                } else {
                    ViewUtils.hide(barItem);
                }
                break;
        }
    }

    /**
     * 设置首页状态栏
     */
    public final void applyHomeStatusBar(boolean isHide) {
        // Sets the dark status bar only when the host is HomeActivity, then always sets status bar
        // mode (true, true). initWebContent calls this with true before any page loads.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setDarkStatusBar(isHide);
        }
        DimensionUtil.setStatusBarMode(activity, true, true);
    }

    /**
     * Shares a title, text and link through ShareHelper; only the failure and success callbacks
     * act. Failure shows the platform's message, or a generic text when that message is empty;
     * success shows a specific text for copy-link and SMS and a generic one otherwise.
     */
    public final void shareWebPage(String title, String content, String link) {
        ShareContentBuilder shareContent = new ShareContentBuilder();
        shareContent.setTitle(title); //设置分享标题
        shareContent.setContent(content); //设置分享内容
        shareContent.setUrl(link);
        ShareHelper shareUtil = new ShareHelper(context);
        shareUtil.share(shareContent.build(), new ShareListener() {
            @Override
            public void onShareStart(SharePlatform platform) {

            }

            @Override
            public void onShareFailed(SharePlatform platform, int code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.show("分享失败");
                } else {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onShareSuccess(SharePlatform platform) {
                if (platform == SharePlatform.COPYLINK) {
                    ToastUtils.show("复制链接成功");
                } else if (platform == SharePlatform.SMS) {
                    ToastUtils.show("短信分享成功");
                } else {
                    ToastUtils.show("分享成功");
                }
            }
        });
    }

    /**
     * Turns the right text button into a feedback entry. resetFeedbackItem recognizes this state
     * by the button text and undoes it.
     */
    public final void showFeedbackItem() {
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightClickListener(this::openFeedback);
        titleBar.setRightText("反馈");
    }

    /**
     * Once camera permission is granted, builds a chooser whose main choice picks an image through
     * ACTION_GET_CONTENT and whose extra initial choice is a camera capture into a cache file. The
     * file is named by the Md5Digest of the current time in milliseconds plus .jpg. A denied
     * permission does nothing here.
     */
    public final void openCameraChooser(int requestCode) {
        PermissionChecker.request(new PermissionRequest.Builder()
                .with(context)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onDenied(@NonNull String[] deniedPermissions) {
                    }

                    @Override
                    public void onGranted(@NonNull String[] grantedPermissions) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String uuid = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
                        File fileDir = new File(StorageConstants.CACHE_DIR + uuid + ".jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.toSafeUri(context, fileDir));
                        cameraImageUri = Uri.fromFile(fileDir);
                        Intent i = new Intent();
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        Intent chooserIntent = Intent.createChooser(i, "选择打开方式");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                        startActivityForResult(chooserIntent, requestCode);
                    }
                }).build());
    }

    /**
     * Does nothing before initViews has created the WebView; otherwise it calls the page function
     * mainTabSwitched.
     */
    public void onTabSwitched() {
        if (webView != null) {
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "tabSwitched url: " + webView.getUrl());
            WebViewUtil.callJsFunction(webView, "mainTabSwitched");
        }
    }

    /**
     * Stores the action, then has the page pass typeof action to
     * CheckFunctionJsInterface.onLoaded; for example, typeof onClickReturnBtn gives "function"
     * when the page defines it. An empty action is ignored and leaves currentCheckFunction
     * unchanged.
     */
    public final void setCheckAction(String action) {
        if (StringUtils.isNotEmpty(action)) {
            currentCheckFunction = action;
            JsHelper.executeJs(webView, "CheckFunctionJsInterface.onLoaded", "typeof " + action);
        }
    }

    public final void trackEntryEvent() {
        // The card home URL is tested first, so a URL that contains both roots counts only as a
        // card entry.
        if (StringUtils.contains(targetUrl, CARD_HOME_URL)) {
            EventTracker.setPage("CAHome");
            EventTracker.event("enterApplycardPage").record();
        } else if (StringUtils.contains(targetUrl, LOAN_HOME_URL)) {
            EventTracker.setPage("LoanHome");
            EventTracker.event("enterApplyloanPage").record();
        }
    }

    public final void navigateToLoginIfNeeded() {
        // Only users with no stored user name are redirected. For requestFrom 6 the login target
        // reopens targetUrl with the loan flag false; otherwise it is the browser activity's login
        // intent. The WebView then loads the page that PageUrlBuilder builds for PageType.UNKNOWN.
        if (StringUtils.isEmpty(UserPreferences.getCurrentUserName())) {
            Intent intent;
            if (requestFrom == 6) {
                intent = ApplyCardAndLoanWebBrowserActivity.buildIntentWithLoanFlag(context, targetUrl, false);
            } else {
                intent = ApplyCardAndLoanWebBrowserActivity.buildLoginIntent(context);
            }
            ProviderLocator.getUserCenterProvider().navigateToUserLoginWithTargetIntent(context, intent);
            webView.loadUrl(PageUrlBuilder.build(PageType.UNKNOWN));
        }
    }

    /**
     * Returns false here; when it returns true, onPageStarted skips adding the online service
     * button.
     */
    public boolean isBarDisabled() {
        return false;
    }


    public final void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // A file request that is still pending is completed with null first so that it does not
        // stay open. The new callback is then kept, and the chooser starts with request code 1,
        // which onActivityResult routes back to this callback.
        if (fileUploadCallbackArray != null) {
            fileUploadCallbackArray.onReceiveValue(null);
        }
        fileUploadCallbackArray = filePathCallback;
        openCameraChooser(1);
    }

    /**
     * 根据url设置bar样式
     */
    @Override
    public boolean isWhitelisted(String url) {
        // Recomputes barStyleApplied from the URL's bar_style. Pull-to-refresh is turned off for
        // styled pages and on for unstyled ones.
        barStyleApplied = isBarStyleUrl(url);
        if (barStyleApplied) {
            webView.getPullWebViewClient().setPullEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullEnabled(true);
        }
        return barStyleApplied;
    }

    /**
     * Must run before initWebContent and before any load, because it creates titleBar, webView and
     * networkErrorView, which later methods use without null checks. The WebView comes from the
     * pull container and gets this fragment as its client listener and tag.
     */
    public final void initViews() {
        titleBar = new TitleBarHelper(activity,
                requireView().findViewById(R.id.common_titlebar));
        //设置关闭按钮效果
        titleBar.setCloseVisible(true);
        titleBar.setRightVisibility(View.GONE);
        rootLayout = requireView().findViewById(R.id.root_ly);
        networkErrorView = new NoNetworkViewHelper(activity, rootLayout);
        pullWebView = (BasePullWebView) requireView().findViewById(R.id.pull_web);
        webContentLayout = (FrameLayout) requireView().findViewById(R.id.web_content_fl);
        pullWebView.setContainerView(
                View.inflate(context, R.layout.applycard_webview_container, null));
        pullWebView.setHeadMarginTop(DimensionUtil.dpToPx(AppContextHolder.getContext(), 6.75));
        webView = (ApplyCardAndLoanWebView) pullWebView.getmWebView();
        webView.setRequestFrom(requestFrom);
        webView.setOnWebClientListener(this);

        // FileChooserWebChromeClient extends ApplyCardWebChromeClient, so this single client also
        // handles alerts, titles and progress.
        webView.setWebChromeClient(new FileChooserWebChromeClient(context));
        pullWebView.bindPullWebViewClient(webView.getPullWebViewClient());
        webView.setPullDownReflashable(pullDownReflashable);
        webView.setTag(this);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "onPageStarted() " + url);
        // All right-side buttons are hidden at the start of every page, so only the new page's
        // bar_style or the online service config shows them again.
        titleBar.setRightVisibility(View.INVISIBLE);
        //添加默认隐藏所有右边菜单
        ViewUtils.hide(titleBar.getRightImageTextView());
        ViewUtils.hide(titleBar.getRightImageTextView2());
        pageFinished = false;
        // Untrusted URLs show a loading placeholder title; onPageFinished clears it if neither the
        // page nor bar_style replaces it.
        if (!UrlTrustChecker.isTrustedUrl(url)) {
            titleBar.setTitle("正在加载...");
        }
        titleOverridden = false;

        // For example, when moving from a styled page to an unstyled one, nav is false while
        // barStyleApplied is still true, so the default bar is restored. For this reason
        // barStyleApplied is updated only after this check.
        boolean nav = isBarStyleUrl(url);
        //新页面没有bar样式时恢复默认bar
        if (!nav && barStyleApplied && titleBar.isTitleBarVisible()) {
            resetToDefaultBar();
        }
        barStyleApplied = nav;
        if (nav) {
            webView.getPullWebViewClient().setPullEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullEnabled(true);
            final AdOperationInfo.Config onlineServiceConfig = ProviderLocator.getMainProvider().getBmsConfig("kaniu_webview_onlineservice_new");
            // The online service button appears only on unstyled pages, and only when the remote
            // config exists and is enabled.
            if (!isBarDisabled() && onlineServiceConfig != null && OnlineServiceHelper.Companion.isEnabled(onlineServiceConfig)) {
                titleBar.setRightImage2Res(R.drawable.billimport_icon_customer, true);
                titleBar.setRightImageTextClickListener(v -> updateOnlineServiceFlag(view, onlineServiceConfig, v));
            }
        }

        // This is a substring test: any URL containing knIsDisablePullRefresh=true turns pull
        // refresh off here, and this method does not turn it back on for later pages.
        if (StringUtils.contains(url, "knIsDisablePullRefresh=true")) {
            //禁用下拉刷新
            webView.getFenritraWebViewClientExt().setPullRefreshEnabled(false);
        }

        // The feedback button appears only for isNeedFeedback=1. Any other value, or no parameter
        // at all, removes it through resetFeedbackItem.
        if (StringUtils.contains(url, "isNeedFeedback")) {
            if ("1".equals(Uri.parse(url).getQueryParameter("isNeedFeedback"))) {
                showFeedbackItem();
            } else {
                resetFeedbackItem();
            }
        } else {
            resetFeedbackItem();
        }
    }

    @Override
    public boolean isEnabled() {
        // Restores the default bar and padding, hides every right-side button and enables pull,
        // then returns true unconditionally.
        barStyleApplied = false;
        rootLayout.setPadding(0, contentTopPadding, 0, 0);
        titleBar.applyDefaultStyle();
        titleBar.hideTitleShadow();
        webView.getPullWebViewClient().setPullEnabled(true);

        titleBar.setRightVisibility(View.GONE);
        ViewUtils.hide(titleBar.getRightImageTextView());
        ViewUtils.hide(titleBar.getRightImageTextView2());

        return true;
    }

    public final void onClickReturnButton() {
        setCheckAction("onClickReturnBtn");
    }

    /**
     * Reads the raw bar_style query value and applies it. Returns true only if the value was
     * non-empty and was parsed and applied without an exception.
     */
    public final boolean isBarStyleUrl(String url) {
        String nav = UrlUtils2.getQueryParameter(url, "bar_style");
        return applyBarStyle(nav);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        // Set first so that the chrome client stops updating the progress header.
        pageFinished = true;
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "onPageFinished() " + url);
        // Keeps targetUrl at the last real page so that onRetry reloads it. Empty URLs and the
        // WebView's built-in error document data:text/html,chromewebdata are skipped.
        if (StringUtils.isNotEmpty(url) && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
            targetUrl = url;
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "" + url);
        }
        if (!titleOverridden) {
            this.showPageTitle(view.getTitle());
        }
        // Apply-card pages get a share button that routes to onClick. On any other page
        // shareEnabled is false, so the same right image reloads the page instead.
        if (ApplyCardPageHelper.isApplyCardPage(url)) {
            shareEnabled = true;
            titleBar.setRightVisibility(View.VISIBLE);
            titleBar.setRightImageRes(R.drawable.forum_share_btn);
            titleBar.setRightImageClickListener(this);
        } else {
            shareEnabled = false;
        }

        //进度条网页 token 加载方式
        if (url.matches(UrlConfig.getInstance().getKaniuProgressUrl() + "\\?token.+&bankType=.+&id=.+")) {
            if (tokenReloaded) {
                webView.loadUrl(tokenUrl);
            } else {
                tokenReloaded = true;
            }
        }

        // Clears the placeholder set in onPageStarted when neither bar_style nor the document
        // supplied a title.
        if (StringUtils.isNotEmpty(titleBar.getTitleTextView().getText().toString())) {
            if (titleBar.getTitleTextView().getText().toString().contains("正在加载...")) {
                titleBar.setTitle("");
            }
        }
        // p_nav is read from targetUrl, which has just been updated to this page's URL unless that
        // URL was empty or the error document.
        String nav = UrlUtils2.getQueryParam(Uri.parse(targetUrl),
                "p_nav");
        //导入h5页的埋点处理
        if (StringUtils.isNotEmpty(nav)) {
            ImportNavInstance.Companion.getInstance().setImportH5PNav(nav);
        }
    }

    public final void resetFeedbackItem() {
        // Acts only while the right button shows the feedback text, so a right button set up for
        // another purpose is left alone.
        if ("反馈".contentEquals(titleBar.getRightButton().getText())) {
            titleBar.setRightVisibility(View.GONE);
            titleBar.setRightClickListener(null);
        }
    }

    @Override
    public void showPageTitle(String title) {
        if (StringUtils.isNotEmpty(title) && !URLUtil.isNetworkUrl(title)) {
            titleBar.setTitle(title);
        }
    }

    public final void initWebViewProgress() {
        // The progress header is created and attached only once; later calls only reset its
        // listener.
        if (loadProgress == null) {
            loadProgress = new WebViewHeaderLoadProgress(context);
            loadProgress.attachTo(webView);
        }
        loadProgress.setProgressListener(this::handleNoNetwork);
    }

    @Override
    public void onRetry() {
        // targetUrl holds the last finished page, so a retry after an error reloads that page and
        // shows the WebView that the error view had hidden.
        webView.loadUrl(targetUrl);
        ViewUtils.show(webView);
    }

    /**
     * 显示加载错误界面并设置标题
     */
    public final void initLoadError() {
        // Used when targetUrl is not an http or https URL. The WebView stays hidden, and the title
        // comes from the "title" argument set by newInstance.
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "initLoadError: " + targetUrl);
        ViewUtils.hide(webView);
        networkErrorView.showLoadFailed();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            titleBar.setTitle(title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Returning false lets the WebView load every URL itself; this override only logs the
        // formatted URL.
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "url->" + UrlFormatter.format(url));
        return false;
    }


    public final void showNetworkError() {
        ViewUtils.hide(webView);
        networkErrorView.showNetworkError();
        networkErrorView.attach(this);
    }

    /**
     * 初始化标题栏、下拉刷新和JS接口
     */
    public final void initWebContent() {
        // Registers the bridges under the names that pages call: "_fenritra", "hzins",
        // "CheckFunctionJsInterface" and "_fenritraJs". The progress header is attached here,
        // before any load, because the chrome client's onProgressChanged uses it without a null
        // check.
        applyHomeStatusBar(true);
        titleBar.setRightVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightImageTextView());
        if (UrlTrustChecker.isTrustedUrl(targetUrl)) {
            titleBar.hideTitleShadow();
        }
        pullWebView.setReflashingDrawableId(R.drawable.fenritra_anim_list);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(R.drawable.fenritra_pulldown_anim_list);
        webView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
        webView.addJavascriptInterface(new AliPayJsInterface(), "hzins");
        webView.addJavascriptInterface(new CheckFunctionJsInterface(), "CheckFunctionJsInterface");
        webView.addJavascriptInterface(new ApplyCardJsInterface(), "_fenritraJs");
        webView.setVisibility(View.VISIBLE);
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "Load url: " + targetUrl);
        //加载网页之前预先处理可以影响webview的内容
        isBarStyleUrl(targetUrl);
        initWebViewProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "onReceiveError() " + failingUrl);
        // Every error reported through this callback hides the page and shows the network error
        // view. That view gets this fragment as its listener, so onNetworkRecovered can call
        // onRetry.
        showNetworkError();
    }

    @Override
    public void onLazyLoad() {

    }


    /**
     * Order matters here. Router injection fills targetUrl and fromPage, the "url" argument is
     * read again, and the views are built before initWebContent uses them. The page load is posted
     * to the WebView's queue, so it runs after this method returns; a targetUrl that is not http
     * or https shows the load error instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView.enableSlowWholeDocumentDraw();
        ARouter.getInstance().inject(this);
        // With push token T this becomes the configured progress URL followed by ?token=T.
        tokenUrl = UrlConfig.getInstance().getKaniuProgressUrl() + "?token=" + PushClientManager.getInstance().getToken();
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetUrl = bundle.getString("url");
        }
        // Example: a title bar height of 144 px and a status bar of 72 px give a padding of 216
        // px.
        contentTopPadding = getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DimensionUtil.getStatusBarHeight(context);
        initViews();
        initWebContent();
        bindTitleBarListeners();

        if (requestFrom == 6) {
            navigateToLoginIfNeeded();
        }
        trackPNav();
        trackEntryEvent();

        if (!URLUtil.isNetworkUrl(targetUrl)) {
            initLoadError();
        } else {
            webView.post(this::loadTargetUrl);
        }
    }

    /**
     * For RESULT_OK, codes 2 and 3 tell the WebView an import finished, codes 5, 100 and 102 go to
     * the WebView client's result handler, and code 11 calls window.onPreLoanCheckResult in the
     * page. A code 11 result that is neither OK nor cancelled opens the loan error page. The
     * file-upload branches below run regardless of this switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    webView.notifyImportDone();
                    break;
                case 5:
                case 100:
                case 102:
                    TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "REQUEST_CODE: " + requestCode);
                    webView.getFenritraWebViewClientExt().getActivityResultHandler().onActivityResult(requestCode, resultCode, data);
                    break;
                case 11:
                    //提前风控检测
                    webView.loadUrl("javascript:window.onPreLoanCheckResult()");
                    break;
            }
        } else if (requestCode == 11 && resultCode != Activity.RESULT_CANCELED) {
            String productType = data.getStringExtra("product");
            String apCode = data.getStringExtra("apCode");
            String resultCodeDes = data.getStringExtra("resultCodeDescription");

            // Each extra is percent-encoded with Uri.encode, so a product value "a b" becomes
            // a%20b, and spaces or & in the extras cannot split the query string.
            String url = ApiUrls.BASE_URL + "loan/exception/error.html?productCode=" + Uri.encode(productType) + "&errorCode=" + Uri.encode(apCode) + "&resultCodeDescription=" + Uri.encode(resultCodeDes);
            webView.loadUrl(url);
        }
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            if (null == fileUploadCallback) {
                return;
            }
            Uri result = cameraImageUri;
            if (data != null && data.getData() != null) {
                result = data.getData();
            }
            if (result != null) {
                String imagePath = PhotoPathHelper.getPathFromUri(context, result);
                if (!StringUtils.isEmpty(imagePath)) {
                    result = Uri.parse("file:///" + imagePath);
                }
            }
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        } else if (requestCode == 1 && fileUploadCallbackArray != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else {
                    results = new Uri[]{cameraImageUri};
                }
            }
            fileUploadCallbackArray.onReceiveValue(results);
            fileUploadCallbackArray = null;
        } else {
            // Any other result completes a pending single-Uri callback with null and clears it.
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back and close go through setCheckAction. The page's own onClickReturnBtn or
        // onClickCloseBtn runs when the page defines it, and the native back or close runs
        // otherwise.
        switch (view.getId()) {
            case R.id.back_btn:
                onClickReturnButton();
                break;

            case R.id.close_btn:
                setCheckAction("onClickCloseBtn");
                break;

            case R.id.right_img:
                // shareEnabled is set by onPageFinished on apply-card pages; on other pages the
                // right image reloads the page.
                if (shareEnabled) {
                    shareWebPage("易信办卡,极速审核",
                            "易信办卡,极速审核,通过率高,更有话费现金送~", ApplyCardPageHelper.PAGE_URL);
                } else {
                    webView.reload();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apply_card_webview_activity, container, false);
    }


    @Override
    public void onDestroy() {
        // Teardown detaches the error view, removes the pull container from its parent, clears the
        // WebView's children and destroys it, all before super.onDestroy. Exceptions during
        // WebView teardown are logged, so the fragment still finishes destroying.
        if (networkErrorView != null) {
            networkErrorView.detach();
        }
        if (webView != null) {
            try {
                webContentLayout.removeView(pullWebView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserFragment", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared static BaseWebClient.cachedState to an empty string on every resume.
        BaseWebClient.cachedState = "";
        // This is the case where the online service was opened from the bar; the flag is cleared
        // before goBack so that the step back happens only once.
        if (goBackOnResume) {
            goBackOnResume = false;
            webView.goBack();
        }
    }

    @Override
    public void handleEvent(String eventName, Bundle bundle) {
        // Event names are compared ignoring case. The import event is forwarded to the WebView,
        // and the data-source success event is sent on as closeImportPage.
        if ("com.beltezo.sms.mailImportHasTransaction".equalsIgnoreCase(eventName)) {
            webView.notifyImportDone();
        } else if ("com.beltezo.sms.h5.call.data.source.success".equalsIgnoreCase(eventName)) {
            EventBus.send("com.beltezo.sms.loan.closeImportPage");
        }
    }

    @Override
    public String[] getExtraEventNames() {
        return new String[]{"com.beltezo.sms.mailImportHasTransaction", "com.beltezo.sms.h5.call.data.source.success",
                "com.beltezo.sms.newImportCardDone"};
    }

    public final void callShareBridge() {
        // Loading a javascript: URL runs SSJLCBridgeShare in the current page instead of
        // navigating away.
        String invokeJsUrl = "javascript:SSJLCBridgeShare()";
        webView.loadUrl(invokeJsUrl);
    }

    public void closeActivity(Activity activity) {
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "close act");
        ActivityHelper2.exitToMainPage(activity);
    }


    //解析h5字符串格式，转化为对应对象
    public final boolean applyBarStyle(String barStyle) {
        // The two right-side drawables are captured before anything changes them; the scroll
        // callback uses them only as null checks that decide whether to tint those views. Back and
        // close icons are reset to gray first, so every call starts from the default icons.
        Drawable leftTitleImg = titleBar.getRightImageTextView().getDrawable();
        Drawable rightTitleImg = titleBar.getRightImageTextView2().getDrawable();
        titleBar.setBackImageDrawable(
                new BitmapDrawable(getResources(), UrlResolver.tintBitmap(context, R.drawable.nav_btn_back, getResources().getColor(R.color.one_level_gray))));
        titleBar.setCloseImage(
                new BitmapDrawable(getResources(), UrlResolver.tintBitmap(context, R.drawable.top_nav_close_btn, getResources().getColor(R.color.one_level_gray))));

        // With no bar_style, the padding returns to contentTopPadding unless it is already there,
        // and false is returned. Nothing else is reset here.
        if (StringUtils.isEmpty(barStyle)) {
            //Reset padding except bar style  is fullscreen.
            if (rootLayout.getPaddingTop() != contentTopPadding) {
                rootLayout.setPadding(0, contentTopPadding, 0, 0);
            }

            return false;
        }
        try {
            JsonMapper converter = new JsonMapper();
            // The query value is URL-decoded before JSON parsing; for example, %7B%7D decodes to
            // {}.
            barStyle = URLDecoder.decode(barStyle, "UTF-8");
            FinanceBarStyle financeBarStyle = converter.fromJson(barStyle,
                    FinanceBarStyle.class);
            financeBarStyle.initExtendParentAttr();
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "FinanceBarStyle > " + financeBarStyle);

            ViewUtils.hide(titleBar.getRightImageTextView());
            ViewUtils.hide(titleBar.getRightImageTextView2());
            // Full-screen styles drop the top padding, so the page is laid out under the bar.
            // Other styles keep room for the status bar and the title bar.
            if (financeBarStyle.isFullScreen()) {
                rootLayout.setPadding(0, 0, 0, 0);
            } else {
                rootLayout.setPadding(0, contentTopPadding, 0, 0);
            }

            // Examples: when status, starting and end statuses are all empty, the default mode is
            // used; when only status is set, the default mode is used only if it is "default"; a
            // starting status of "default" gives the default mode; when only an end status is set,
            // the status bar is left as it is.
            if (StringUtils.isEmpty(financeBarStyle.getStartingStatus()) && StringUtils.isEmpty(financeBarStyle.getEndStatus())) {
                applyStatusBarStyle(StringUtils.isEmpty(financeBarStyle.getStatus()) || "default".equals(financeBarStyle.getStatus()));
            } else if (StringUtils.isNotEmpty(financeBarStyle.getStartingStatus())) {
                applyStatusBarStyle("default".equals(financeBarStyle.getStartingStatus()));
            }

            FinanceBarStyle title = financeBarStyle.getTitle();
            // A title text marks the title as overridden, so the document title cannot replace it
            // on this page. For the title color, the starting color wins over the plain color.
            if (StringUtils.isNotEmpty(title.getText())) {
                titleOverridden = true;
                showPageTitle(title.getText());
            }
            if (StringUtils.isNotEmpty(title.getStartingColor())) {
                titleBar.getTitleTextView().setTextColor(
                        Color.parseColor(title.getStartingColor()));
            } else if (StringUtils.isNotEmpty(title.getColor())) {
                titleBar.getTitleTextView().setTextColor(
                        Color.parseColor(title.getColor()));
            }
            //标题栏样式
            FinanceBarStyle left = financeBarStyle.getLeftItem1();
            FinanceBarStyle left2 = financeBarStyle.getLeftItem2();
            FinanceBarStyle right = financeBarStyle.getRightItem1();
            FinanceBarStyle right2 = financeBarStyle.getRightItem2();
            FinanceBarStyle background = financeBarStyle.getBackground();
            //背景颜色设置
            if (StringUtils.isNotEmpty(background.getImage())) {
                // A background image is not drawn; the bar gets the theme color instead. A
                // background with offset colors starts at its starting color, and the scroll
                // callback then moves it toward the end color.
                titleBar.getTitleBar().setBackgroundColor(context.getResources().getColor(R.color.main_theme_color));
            } else if (StringUtils.isNotEmpty(background.getColor()) || StringUtils.isNotEmpty(background.getStartingColor())) {
                if (background.supportOffsetColor()) {
                    titleBar.getTitleBar().setBackgroundColor(
                            Color.parseColor(background.getStartingColor()));

                    setTitleBarBackground(Color.parseColor(background.getStartingColor()));
                } else {
                    if (StringUtils.isNotEmpty(background.getColor())) {
                        titleBar.getTitleBar().setBackgroundColor(
                                Color.parseColor(background.getColor()));
                        setTitleBarBackground(Color.parseColor(background.getColor()));
                    }

                }
            }


            //分隔线
            FinanceBarStyle separator = financeBarStyle.getSeparator();
            // A missing separator hides the shadow. A present one is shown with its starting color
            // when it has offset colors, otherwise with its plain color if one is given.
            if (separator != null) {
                separator.compactOffset();
                titleBar.showTitleShadow();


                if (separator.supportOffsetColor()) {
                    titleBar.getTitleShadow().setBackgroundColor(Color.parseColor(separator.getStartingColor()));
                } else if (StringUtils.isNotEmpty(separator.getColor())) {
                    titleBar.getTitleShadow().setBackgroundColor(Color.parseColor(separator.getColor()));
                }
            } else {
                titleBar.hideTitleShadow();
            }

            //左右按钮预处理 MenuActions优先级高于Action
            if (StringUtils.isNotEmpty(right2.getAction())) {
                // right2 configures the first right view and right the second; an item with no
                // action and no menu list is hidden.
                setBarItem(titleBar.getRightImageTextView(), right2.getAction(), right2);
            } else {
                ViewUtils.hide(titleBar.getRightImageTextView());
            }

            if (CollectionUtils2.isCollectionNotEmpty(right.getMenuActions())) {
                showMenuActions(right.getMenuActions());
            } else {
                if (StringUtils.isNotEmpty(right.getAction())) {
                    setBarItem(titleBar.getRightImageTextView2(), right.getAction(), right);
                } else {
                    ViewUtils.hide(titleBar.getRightImageTextView2());
                }
            }


            //返回键
            if (left.supportOffsetColor()) {
                // left is the back icon and left2 the close icon. Each takes its starting color
                // when it has offset colors, otherwise its plain color, and keeps the gray default
                // when neither is given.
                titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
                        UrlResolver.tintBitmap(context, R.drawable.nav_btn_back,
                                Color.parseColor(left.getStartingColor()))));
            } else {
                if (StringUtils.isNotEmpty(left.getColor())) {
                    titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
                            UrlResolver.tintBitmap(context, R.drawable.nav_btn_back,
                                    Color.parseColor(left.getColor()))));
                }
            }

            //关闭键
            if (left2.supportOffsetColor()) {
                titleBar.setCloseImage(new BitmapDrawable(getResources(),
                        UrlResolver.tintBitmap(context, R.drawable.top_nav_close_btn,
                                Color.parseColor(left2.getStartingColor()))));
            } else {
                if (StringUtils.isNotEmpty(left2.getColor())) {
                    titleBar.setCloseImage(new BitmapDrawable(getResources(),
                            UrlResolver.tintBitmap(context, R.drawable.top_nav_close_btn,
                                    Color.parseColor(left2.getColor()))));
                }
            }

            //右按钮 颜色渐变
            if (right.supportOffsetColor()) {

                // Both right views are tinted with the starting color or the plain color, applied
                // to the icon and to the text.
                int startColor = Color.parseColor(right.getStartingColor());
                ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(),
                        DrawableTinter.Companion.tint(startColor, titleBar.getRightImageTextView2().getDrawable()));
                titleBar.getRightImageTextView2().setTextColor(startColor);
            } else {
                if (StringUtils.isNotEmpty(right.getColor())) {
                    int startColor = Color.parseColor(right.getColor());
                    ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(),
                            DrawableTinter.Companion.tint(startColor, titleBar.getRightImageTextView2().getDrawable()));
                    titleBar.getRightImageTextView2().setTextColor(startColor);
                }
            }


            if (right2.supportOffsetColor()) {
                int startColor = Color.parseColor(right2.getStartingColor());

                ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(),
                        DrawableTinter.Companion.tint(startColor, titleBar.getRightImageTextView().getDrawable()));
                titleBar.getRightImageTextView().setTextColor(startColor);
            } else {
                if (StringUtils.isNotEmpty(right2.getColor())) {
                    int startColor = Color.parseColor(right2.getColor());
                    ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(),
                            DrawableTinter.Companion.tint(startColor, titleBar.getRightImageTextView().getDrawable()));
                    titleBar.getRightImageTextView().setTextColor(startColor);
                }
            }

            // The callback captures this style's objects and passes them by position: left becomes
            // back, left2 becomes close, and the two captured drawables gate right2 and right.
            // financeBarStyle itself supplies the status bar rule.
            webView.setOnScrollChangeCallBack(
                    (l, t, financeBarStyleOffset) -> applyScrollBarStyle(
                            background,
                            title,
                            left,
                            left2,
                            separator,
                            leftTitleImg,
                            right2,
                            rightTitleImg,
                            right,
                            financeBarStyle,
                            l,
                            t,
                            financeBarStyleOffset));
            return true;
        } catch (Exception e) {
            // Any failure while parsing or applying the style, such as a color string that
            // Color.parseColor cannot read, falls back to the default bar and makes the method
            // return false.
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "BarStyle 配置解析失败 -> " + e.getMessage());
            resetToDefaultBar();
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserFragment", e);
        }
        return false;
    }

    /**
     * p_nav值获取统计跟踪， 并保存到参数列表
     */
    public final void trackPNav() {
        // Stores the p_nav of the initial targetUrl as the primary entry in ApplyCreditCardState.
        // onPageFinished separately passes later p_nav values to ImportNavInstance.
        String nav = UrlUtils2.getQueryParam(Uri.parse(targetUrl),
                "p_nav");
        ApplyCreditCardState.getInstance().setPrimaryEntry(nav);
        TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "pNav: " + nav);
    }

    @Override
    public void onNetworkRecovered() {
        onRetry();
    }

    public void refreshPage() {
        // Does nothing until initViews has created the WebView.
        if (webView != null) {
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "refreshPage url: " + webView.getUrl());
            webView.reload();
        }
    }

    public final void resetToDefaultBar() {
        // Unlike isEnabled, this leaves a refresh button in the first right view and turns
        // pull-to-refresh off.
        rootLayout.setPadding(0, contentTopPadding, 0, 0);
        titleBar.applyDefaultStyle();
        titleBar.hideTitleShadow();
        setBarItem(titleBar.getRightImageTextView(), "refresh_action", null);
        webView.getPullWebViewClient().setPullEnabled(false);
    }

    public final void bindTitleBarListeners() {
        titleBar.setBackClickListener(this);
        titleBar.setRightClickListener(this);
    }


    public final void showMenuActions(List<String> l) {
        // The list comes from FinanceBarStyle.getFenritraSupportMenuAction applied to l. The menu
        // icon goes in the second right view, and a click opens the popup handled by
        // onPopupMenuItemClick.
        List actions = FinanceBarStyle.getFenritraSupportMenuAction(l);
        titleBar.setRightImage2Res(R.drawable.ic_action_menus, false);
        titleBar.setRightImageTextClickListener(v -> showPopupMenu(actions, v));
    }

    /**
     * Shows page alerts as native dialogs and puts document titles into the bar unless bar_style
     * set one. It also feeds load progress to the header.
     */
    public class ApplyCardWebChromeClient extends BaseWebChromeClient {

        public ApplyCardWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            // Returning true means this dialog replaces the WebView's own alert. The page waits
            // until result.confirm() runs from the OK button.
            AlertDialog2.DialogBuilder dialog = new AlertDialog2.DialogBuilder(ApplyCardAndLoanWebBrowserFragment.this.context);
            dialog.setTitle("提示");
            dialog.setMessage(message);
            dialog.setPositiveButton(
                    "确定",
                    (dialog1,
                     which) -> result.confirm());
            dialog.show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "onReceivedTitle");
            // Reads view.getTitle() instead of the title parameter and goes through showPageTitle,
            // which also rejects titles that are URLs.
            String title2 = view.getTitle();
            if (StringUtils.isNotEmpty(title2) && !titleOverridden) {
                showPageTitle(title2);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Progress is forwarded only until onPageFinished sets pageFinished. loadProgress must
            // already exist, which initWebContent ensures before the first load.
            if (!pageFinished) {
                loadProgress.setProgress(progress);
            }
        }
    }

    /**
     * Adds file-request handling to the chrome client. Camera permission is requested first, and a
     * denial cancels the request with null. A grant chooses video capture or the image chooser
     * from the first accepted type.
     */
    public class FileChooserWebChromeClient extends ApplyCardWebChromeClient {
        public FileChooserWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "file select request");
            PermissionChecker.request(new PermissionRequest.Builder()
                    .with(ApplyCardAndLoanWebBrowserFragment.this.context)
                    .permission(Manifest.permission.CAMERA)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull String[] deniedPermissions) {
                            filePathCallback.onReceiveValue(null);
                        }

                        @Override
                        public void onGranted(@NonNull String[] grantedPermissions) {
                            chooseFile(filePathCallback, fileChooserParams);
                        }
                    }).build());
            // True tells the WebView that this client will answer filePathCallback later.
            return true;
        }

        public final void chooseFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes[0].startsWith("video")) {
                fileUploadCallbackArray = filePathCallback;
                Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                String uuid = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
                File fileDir = new File(StorageConstants.CACHE_DIR + uuid + ".mp4");
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.toSafeUri(ApplyCardAndLoanWebBrowserFragment.this.context, fileDir));
                // cameraImageUri is reused for the video file, so the code 1 branch of
                // onActivityResult returns it when the result has no data Uri.
                cameraImageUri = Uri.fromFile(fileDir);
                Intent chooserIntent = Intent.createChooser(captureIntent, "选择打开方式");
                ApplyCardAndLoanWebBrowserFragment.this.startActivityForResult(chooserIntent, 1);
            } else {
                ApplyCardAndLoanWebBrowserFragment.this.openFileChooser(filePathCallback);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Bridge registered as "_fenritraJs" through which the page reports whether its loan script is
     * present.
     */
    @Keep
    public class ApplyCardJsInterface {

        /**
         * Matches the name used in initWebContent's addJavascriptInterface call.
         */
        public static final String INTERFACE_NAME = "_fenritraJs";

        @JavascriptInterface
        public void onLoaded(String jsReturn, String bankCode, String bsId,
                             String bsCreditId, int loadCount) {
            // 只响应可信页面的调用（页面地址在主线程读取）
            webView.post(() -> {
                if (!UrlTrustChecker.isTrustedUrl(webView.getUrl())) {
                    return;
                }
                // When the page reports "undefined", the loan script is injected again with the
                // user id and loadCount. The retry is reported only for bank codes that
                // JsInjectRules selects; any other value is only logged.
                if (StringUtils.equals(jsReturn, "undefined")) {
                    LoanJsInjector.inject(webView, bankCode, LoginChecker.getUserId(), loadCount);
                    if (JsInjectRules.shouldInject(bankCode)) {
                        //上报JS重试次数
                        LoanJsWebService.getInstance().loadLoanJs(bsId, bsCreditId, bankCode,
                                loadCount);
                    }
                } else {
                    TLogWrapper.logPrefixedSimple("ApplyCardAndLoanWebBrowserFragment",
                            "loanjs", "注入成功，无需重试了");
                }
            });
        }
    }

    /**
     * Receives the page's typeof answer requested by setCheckAction and chooses between the page
     * handler and the native action.
     */
    public class CheckFunctionJsInterface {

        @JavascriptInterface
        public void onLoaded(final String result) {
            // Only the exact string "function" counts as defined; "undefined", "object" or
            // anything else falls back to the native action.
            boolean ret = "function".equals(result);
            TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "CheckFunction define result>>>" + ret);
            // The non-empty check matters because a switch on a null currentCheckFunction would
            // throw. The result is handled on the UI thread, because bridge calls arrive on a
            // separate thread.
            if (StringUtils.isNotEmpty(currentCheckFunction)) {
                TLogWrapper.logTagged("ApplyCardAndLoanWebBrowserFragment", "Current Check js function: " + currentCheckFunction);
                webView.post(() -> handleCheckResult(ret));
            }
        }

        private void handleCheckResult(boolean result) {
            // Example: pressing back on a page without onClickReturnBtn gives false, so the
            // activity's own back runs; with the function defined, only the page handler runs.
            // Other action names do nothing.
            switch (currentCheckFunction) {
                case "onClickReturnBtn":
                    if (result) {
                        JsHelper.executeJs(webView, "onClickReturnBtn");
                    } else {
                        activity.onBackPressed();
                    }
                    break;
                case "onClickCloseBtn":
                    if (result) {
                        JsHelper.executeJs(webView, "onClickCloseBtn");
                    } else {
                        closeActivity(activity);
                    }
                    break;
            }
        }
    }

    /**
     * Bridge registered as "hzins". aliPay checks the page on the UI thread, runs PayTask in a
     * background task and reports the status back on the UI thread.
     */
    public class AliPayJsInterface {

        private void runAliPay(String payInfo) {
            try {
                // payInfo must be JSON with a string "data" field holding the order info. A
                // JSONException is logged, and no result reaches the page.
                JSONObject json = new JSONObject(payInfo);
                String orderInfo = json.getString("data");

                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the payment flow returns, so runAliPay runs through
                // TaskScheduler and not on the UI thread.
                String res = alipay.pay(orderInfo, true);

                PayResult trans = new PayResult(
                        res);
                final String stateStr = trans.getResultStatus();
                // If activity is null when pay returns, the result is dropped.
                if (activity != null) {
                    activity.runOnUiThread(() -> onPayStateResult(stateStr));
                }
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserFragment", e);
            }
        }

        private void onPayStateResult(String resultStatus) {
            String state;
            // Two statuses only show a toast and are not passed to the page; every other status
            // goes to payState.
            if ("4000".equals(resultStatus)) {
                state = "支付未成功,请确保安装了最新版支付宝APP";
                ToastUtils.show(state);
                return;
            }
            if ("6001".equals(resultStatus)) {
                state = "支付取消";
                ToastUtils.show(state);
                return;
            }
            // The status is inserted without quotes, so an all-digit status reaches payState as a
            // JavaScript number.
            String js = String.format("javascript:payState(%s)", resultStatus);
            webView.loadUrl(js);
        }

        @JavascriptInterface
        public void aliPay(final String info) {
            // 只有可信页面可以发起支付（页面地址在主线程读取）
            webView.post(() -> {
                // An untrusted page gets no reply of any kind.
                if (UrlTrustChecker.isTrustedUrl(webView.getUrl())) {
                    TaskScheduler.execute(() -> runAliPay(info));
                }
            });
        }
    }

}

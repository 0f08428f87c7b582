/*
 * Hosts a pull-to-refresh WebView for card-application and loan pages, opened by ARouter route or
 * by the static intent builders, which carry the url, requestFrom, loan-index flag and
 * pull-refresh flag as extras. onCreate reads those extras, builds the views, registers four
 * JavaScript bridges and then posts the first load, so initViews must run before initWebView and
 * bindTitleBarActions. Page callbacks from ApplyCardAndLoanWebView restyle the title bar from a
 * URL-encoded bar_style query parameter and keep url, hasCustomBarStyle, hasCustomTitle and
 * isErrorPage in step with the current page. Back and close clicks first ask the page whether it
 * defines its own handler, and file choosers, camera captures, loan SDK results and Alipay
 * payments round-trip through activity results and bridge callbacks back into the page.
 */
package com.beltezo.sms.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
import android.view.View;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.fenritra.base.analytis.count.ImportNavInstance;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.style.FinanceBarStyle;
import com.fenritra.base.ui.base.BasePageStayActivity;
import com.fenritra.base.widget.ImageTextView;
import com.fenritra.base.widget.WebViewHeaderLoadProgress;
import com.fenritra.encrypt.Md5Digest;
import com.feidee.widget.pullwebview.BasePullWebView;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.beltezo.sms.ui.webview.MyMoneySmsVersionJSInterface;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper2;
import unnamed.AlertDialog2;
import unnamed.EventTracker;
import unnamed.ApiUrls;
import unnamed.AppContextHolder;
import unnamed.ApplyCardPageHelper;
import unnamed.ApplyCreditCardState;
import unnamed.PhotoPathHelper;
import unnamed.BaseWebChromeClient;
import unnamed.BaseWebClient;
import unnamed.CollectionUtils2;
import unnamed.DimensionUtil;
import unnamed.DrawableTinter;
import unnamed.EventBus;
import unnamed.FileUriHelper;
import unnamed.ImageEffectUtils;
import com.bumptech.glide.Glide;
import unnamed.JsHelper;
import unnamed.JsInjectRules;
import unnamed.JsonMapper;
import unnamed.LoanJsInjector;
import unnamed.LoanJsWebService;
import unnamed.LoginChecker;
import unnamed.MorePopupMenu;
import unnamed.NetworkTypeUtil;
import unnamed.NoNetworkViewHelper;
import unnamed.OnlineServiceHelper;
import unnamed.PageType;
import unnamed.PageUrlBuilder;
import unnamed.PayResult;
import unnamed.PermissionCallback;
import unnamed.PermissionChecker;
import unnamed.PermissionRequest;
import unnamed.ProviderLocator;
import unnamed.ShareContentBuilder;
import unnamed.ShareHelper;
import unnamed.ShareListener;
import unnamed.SharePlatform;
import unnamed.StateChecker;
import unnamed.StorageConstants;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import unnamed.UrlFormatter;
import unnamed.UrlResolver;
import unnamed.UrlTrustChecker;
import unnamed.UrlUtils2;
import unnamed.UserPreferences;
import unnamed.ViewUtils;
import unnamed.WebViewUtil;

/**
 * 展示信用卡，快钱贷，信用贷的页面
 */
@Route(path = "/app/applycard")
public class ApplyCardAndLoanWebBrowserActivity extends BasePageStayActivity implements View.OnClickListener,
    NoNetworkViewHelper.NoNetworkListener, ApplyCardAndLoanWebView.OnWebClientListener, StateChecker {

  private static final String TAG = "ApplyCardAndLoanWebBrowserActivity";

  private static final String EXTRA_REQUEST_FROM = "request_from";
  private static final String EXTRA_CAN_PULL_REFLASH = "canPullReflash";
  /**
   * Intent extra key for the loan-index flag; the constant's name is itself the key string, and
   * onCreate reads it back with a default of false.
   */
  private final static String isApplyLoanIndexPage = "isApplyLoanIndexPage";
  /**
   * Read once when the class loads; reportPageView and reportHomeEntry treat any url containing
   * this root as the card home page.
   */
  public static final String applyCardUrl = UrlConfig.getInstance().getKaniuRootUrl();
  /**
   * Also read at class load; onCreate forces isLoanIndexPage to true whenever the launch url
   * contains this string, whatever the extra said.
   */
  public static final String loanUrl = UrlConfig.getInstance().getLoanFrontCommonUrl();
  /**
   * Request code whose result is delivered to filePathCallback as a single Uri in
   * onActivityResult.
   */
  private static final int RESULT_CODE_FILE_SELECTED = 9;
  /**
   * Request code for the loan SDK; an OK result calls window.onPreLoanCheckResult in the page, and
   * any other non-cancel result loads an error page built from the returned extras.
   */
  private static final int RESULT_CODE_LOAN_SDK = 11;
  /**
   * Request code shared by the video-capture chooser and the camera-or-gallery chooser; both
   * results are delivered to fileUploadCallback.
   */
  private static final int RESULT_CODE_UPLOAD_CHOOSER = 1;

  /**
   * Filled by ARouter.inject in onCreate from the "url" extra, the same key createIntent writes.
   * onPageFinished later replaces it with each finished page's URL, so retries, p_nav reads and
   * status-bar checks use the current page.
   */
  @Autowired(name = "url")
  public String url;
  @Autowired(name = "from")
  public String fromPage;
  public ApplyCardAndLoanWebView applyWebView;
  /**
   * Name of the page function being checked for; set by callJsCheckFunction and read by
   * CheckFunctionJsInterface when the typeof answer arrives.
   */
  public String pendingJsFunction;
  /**
   * Title bar height plus status bar height in pixels, computed in onCreate; used as the root
   * layout's top padding whenever the bar is not full screen.
   */
  public int titleBarHeight;
  /**
   * True while the current page carries a bar_style that parsed; it gates applyScrollBarStyle and
   * tells onPageStarted to restore the default bar when a styled page is followed by an unstyled
   * one.
   */
  public boolean hasCustomBarStyle;
  public boolean canPullRefresh = true;
  /**
   * Pending callback for HTML5 file inputs; openUploadChooser completes an older one with null
   * before storing a new one.
   */
  public ValueCallback<Uri[]> fileUploadCallback;
  public ValueCallback<Uri> filePathCallback;
  /**
   * Plain file: Uri of the latest capture target; used as the picked file when the camera app
   * returns no data Uri.
   */
  public Uri cameraImageUri;
  /**
   * Set the first time the approval progress URL pattern finishes loading; later finishes of that
   * pattern reload tokenUrl, and handleBackPressed rewinds history when it lands on tokenUrl.
   */
  public boolean tokenUrlLoaded = false;
  public int requestFrom; // 表示从哪个页面进入的申请页面
  /**
   * Progress URL with the push token appended, rebuilt in onCreate; handleBackPressed compares the
   * current URL to it by exact equality.
   */
  public String tokenUrl;
  public boolean isLoanIndexPage = false;
  public TitleBarHelper titleBar;

  public FrameLayout contentLayout;
  public BasePullWebView pullWebView;
  public WebViewHeaderLoadProgress loadProgress;
  /**
   * False from onPageStarted until onPageFinished; the chrome client only feeds the header
   * progress bar while it is false.
   */
  public boolean pageLoaded = false;
  // 隐藏状态栏后的的根布局
  public View rootLayout;
  /**
   * Set in onPageFinished from ApplyCardPageHelper.isApplyCardPage; while true the right image
   * shares ApplyCardPageHelper.PAGE_URL instead of reloading, and back closes the activity instead
   * of stepping through history.
   */
  public boolean isErrorPage;
  /**
   * True once bar_style supplied its own title text; stops onPageFinished and onReceivedTitle from
   * overwriting that title until the next onPageStarted clears it.
   */
  public boolean hasCustomTitle;
  public boolean pendingGoBack = false; // 打开在线客服后，回到页面时是否需要后退

  public NoNetworkViewHelper errorView;

  /**
   * Must run before initWebView: it creates titleBar, errorView and applyWebView, and setWebView
   * hands the web view to the base class whose webView field initProgressBar attaches to. The web
   * view comes from the pull container rather than being constructed here, and requestFrom,
   * isLoanIndexPage and canPullRefresh must already be read from the intent because they are
   * pushed into it here.
   */
  public final void initViews() {
    titleBar = new TitleBarHelper(this, findViewOf(R.id.common_titlebar));
    rootLayout = findViewOf(R.id.root_ly);
    errorView = new NoNetworkViewHelper(activity, rootLayout);

    pullWebView = (BasePullWebView) findViewById(R.id.pull_web);
    contentLayout = (FrameLayout) findViewById(R.id.web_content_fl);

    View containerView = View.inflate(this, R.layout.applycard_webview_container, null);
    pullWebView.setContainerView(containerView);
    pullWebView.setHeadMarginTop(DimensionUtil.dpToPx(AppContextHolder.getContext(), 6.75));
    applyWebView = (ApplyCardAndLoanWebView) pullWebView.getmWebView();
    applyWebView.setRequestFrom(requestFrom);
    setWebView(applyWebView);
    applyWebView.setOnWebClientListener(this);
    // The file-chooser client also handles JS alerts, titles and load progress, since it extends
    // BrowserChromeClient.
    applyWebView.setWebChromeClient(new FileChooserChromeClient(activityContext));
    applyWebView.setIsFromLoanIndexPage(isLoanIndexPage);
    // The pull container is driven by the web view's own pull client, which onPageStarted,
    // isWhitelisted and the bar-style code later enable or disable per page.
    pullWebView.bindPullWebViewClient(applyWebView.getPullWebViewClient());
    applyWebView.setPullDownReflashable(canPullRefresh);
  }

  /**
   * Default entry: loan flag false, requestFrom 0 and pull refresh enabled, passed down the
   * builder chain to createIntent.
   */
  public static Intent buildIntentForUrl(Context context, String url) {
    return buildIntentWithLoanFlag(context, url, false);
  }

  public static Intent buildIntentWithLoanFlag(Context context, String url, boolean isLoanIndexPage) {
    return buildIntentWithRequestFrom(context, url, 0, isLoanIndexPage);
  }

  public static Intent buildIntentWithRequestFrom(Context context, String url, int requestFrom, boolean isLoanIndexPage) {
    return createIntent(context, url, requestFrom, isLoanIndexPage, true);
  }

  /**
   * Targets the progress URL with the current push token as the token query value; redirectToLogin
   * uses it as the post-login target when requestFrom is not 6.
   */
  public static Intent buildLoginIntent(Context context) {
    String finalUrl = UrlConfig.getInstance().getKaniuProgressUrl() + "?token=" + PushClientManager.getInstance().getToken();
    return buildIntentWithLoanFlag(context, finalUrl, false);
  }

  public static Intent createIntent(Context context, String url, int requestFrom, boolean isLoanIndexPage, boolean canPullRefresh) {
    Intent intent = new Intent(context, ApplyCardAndLoanWebBrowserActivity.class);
    intent.putExtra("url", url);
    intent.putExtra(EXTRA_REQUEST_FROM, requestFrom);
    intent.putExtra(ApplyCardAndLoanWebBrowserActivity.isApplyLoanIndexPage, isLoanIndexPage);
    intent.putExtra(EXTRA_CAN_PULL_REFLASH, canPullRefresh);
    return intent;
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity;
   * showFeedbackButton uses it to open the feedback URL.
   */
  public static void openInNewTask(Context context, String url) {
    Intent intent = buildIntentWithLoanFlag(context, url, false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void startBrowserWithRequest(Context context, String url,
                                             int requestFrom, boolean isLoanIndexPage) {
    Intent intent = buildIntentWithRequestFrom(context, url, requestFrom, isLoanIndexPage);
    context.startActivity(intent);
  }

  public static void startBrowserWithOptions(Context context, String url,
                                             int requestFrom, boolean isLoanIndexPage, boolean canPullReflash) {
    Intent intent = createIntent(context, url, requestFrom, isLoanIndexPage, canPullReflash);
    context.startActivity(intent);
  }

  /**
   * Order matters here: whole-document drawing is enabled before the web view exists,
   * ARouter.inject must precede the url check, and the extras must be read before initViews pushes
   * them into the web view. The first load is posted to the web view's queue so it runs after the
   * view is set up.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // webview整体快照
    WebView.enableSlowWholeDocumentDraw();

    setContentView(R.layout.apply_card_webview_activity);
    ARouter.getInstance().inject(this);
    Intent intent = getIntent();
    requestFrom = intent.getIntExtra(EXTRA_REQUEST_FROM, 0);
    canPullRefresh = intent.getBooleanExtra(EXTRA_CAN_PULL_REFLASH, true);
    isLoanIndexPage = intent.getBooleanExtra(ApplyCardAndLoanWebBrowserActivity.isApplyLoanIndexPage, false);

    tokenUrl = UrlConfig.getInstance().getKaniuProgressUrl() + "?token=" + PushClientManager.getInstance().getToken();
    // An empty url shows a toast and finishes before any view is built, so nothing after this
    // return may be reached without views.
    if (StringUtils.isEmpty(url)) {
      ToastUtils.show("\u65e0\u6cd5\u6253\u5f00\u7f51\u5740\uff0c\u8bf7\u91cd\u8bd5");
      finish();
      return;
    }

    // Example: a launch url of loanUrl followed by any path or query contains loanUrl, so the page
    // is treated as the loan index even when opened through buildIntentForUrl with the flag false.
    if (StringUtils.contains(url, loanUrl)) {
      this.isLoanIndexPage = true;
    }

    int titleH = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    int statusBarH = DimensionUtil.getStatusBarHeight(this);
    // Example: a 48 px title bar with a 24 px status bar gives 72 px of top padding for the root
    // layout.
    titleBarHeight = titleH + statusBarH;

    // 初始化view
    initViews();
    initWebView();

    // 绑定按钮动作
    bindTitleBarActions();
    // requestFrom 6 is the only value that checks login here; redirectToLogin does nothing when a
    // user name is stored.
    if (requestFrom == 6) {
      redirectToLogin();
    }
    // 上报参数到各个业务模块
    reportNavParam();
    // 上报埋点
    onPageEntered();
    // Posted so the load runs after the current layout pass; loadInitialUrl skips it if the
    // activity began finishing in the meantime.
    applyWebView.post(new Runnable() {
      @Override
      public void run() {
        loadInitialUrl();
      }
    });
  }

  private void loadInitialUrl() {
    if (isFinishing()) {
      return;
    }
    applyWebView.loadUrl(url);
  }

  /**
   * Fired through the progress bar listener; with no network it hides the web view and shows the
   * retry view.
   */
  private void checkNetworkOnLoad() {
    if (!NetworkTypeUtil.isNetworkAvailable()) {
      TLogWrapper.logTagged(TAG, "onVirtualLoaded#initNoNetwork");
      showErrorPage();
    }
  }

  /**
   * A card-home url wins over the loan flag; a url matching neither and not flagged as loan index
   * records nothing.
   */
  public final void reportPageView() {
    if (StringUtils.contains(url, applyCardUrl)) {
      EventTracker.event("enterApplycardPage").record();
    } else if (isLoanIndexPage) {
      EventTracker.event("enterApplyloanPage").record();
    }
  }

  /**
   * Stores the launch url's p_nav query value as the primary entry in ApplyCreditCardState;
   * onPageFinished separately forwards p_nav from each finished page to ImportNavInstance.
   */
  public final void reportNavParam() {
    Uri uri = Uri.parse(url);
    String primaryEntry = UrlUtils2.getQueryParam(uri, "p_nav");
    ApplyCreditCardState.getInstance().setPrimaryEntry(primaryEntry);
  }

  /**
   * Unlike reportPageView this tests loanUrl by substring rather than isLoanIndexPage, so a loan
   * page opened only with the flag set records no LoanHome page.
   */
  public final void reportHomeEntry() {
    if (StringUtils.contains(url, applyCardUrl)) {
      EventTracker.trackPage("CAHome");
    } else if (StringUtils.contains(url, loanUrl)) {
      EventTracker.trackPage("LoanHome");
    }
  }

  public final void onPageEntered() {
    reportPageView();
    reportHomeEntry();
  }

  /**
   * With no stored user name, opens login with a target intent that reopens this page afterwards.
   * The only caller runs it when requestFrom is 6, so the target reuses url.
   */
  public final void redirectToLogin() {
    if (StringUtils.isEmpty(UserPreferences.getCurrentUserName())) {
      //卡牛贷款只能登录状态才能查看，如果未登录的话，要定向到登录页面
      Intent intent = requestFrom == 6
          ? ApplyCardAndLoanWebBrowserActivity.buildIntentWithLoanFlag(activityContext, url, false)
          : ApplyCardAndLoanWebBrowserActivity.buildLoginIntent(activityContext);
      // 跳转到登录页面
      ProviderLocator.getUserCenterProvider().navigateToUserLoginWithTargetIntent(
          ApplyCardAndLoanWebBrowserActivity.this, intent);
      // loadInitialUrl still runs afterwards from the runnable posted in onCreate and loads url in
      // place of this page.
      applyWebView.loadUrl(PageUrlBuilder.build(PageType.UNKNOWN));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Close requests from the base class are routed through the history-aware back handling instead
   * of closing directly.
   */
  @Override
  public void closeActivity() {
    handleBackPressed();
  }

  /**
   * Always false here, so the online-service button in onPageStarted depends only on the remote
   * config.
   */
  public boolean shouldShowOnlineService() {
    return false;
  }

  /**
   * Closes the activity when there is no history, when the current URL contains
   * ApplyCardPageHelper.PAGE_URL, or while isErrorPage is set; otherwise steps back once and then
   * inspects the URL reached.
   */
  public final void handleBackPressed() {
    if (!applyWebView.canGoBack() || StringUtils.contains(applyWebView.getUrl(), ApplyCardPageHelper.PAGE_URL)
        || isErrorPage) {
      super.closeActivity();
    } else {
      applyWebView.goBack(); // 通用goBack
      //处理平安的返回操作，返回时存在直接返回到进度页问题
      String url = applyWebView.getUrl();
      // A URL matching this external card-application pattern, with numeric scc and ccp parameters
      // and a hash route, takes one extra step back.
      if (url.matches("https?://wap-ebank.pingan.com/weixin/modules/" +
          "online_apply_card/index.html.scc=\\d+&ccp=\\d+#/.*")) {
        applyWebView.goBack();
      } else if (applyWebView.getUrl().equals(tokenUrl) && tokenUrlLoaded) {
        goBackToStart();
      }
    }
  }

  @Override
  public String getPageStayName() {
    return null;
  }

  /**
   * Adds the activity name to the parameter map the base class passes in.
   */
  @Override
  public void initPageParams(Map<String, String> paramsMap) {
    paramsMap.put("ActivityName", "ApplyCardAndLoanWebBrowserActivity");
  }

  /**
   * The close button gets a listener only away from the loan index page; back and right buttons
   * are wired in every case.
   */
  public final void bindTitleBarActions() {
    titleBar.setBackClickListener(this);
    titleBar.setRightClickListener(this);

    titleBar.setBackClickListener(this);
    titleBar.setRightClickListener(this);

    if (!isLoanIndexPage) {
      titleBar.setCloseClickListener(this);
    }
  }

  /**
   * Loops goBack while canGoBack is true, ending on the first entry of the web view's history.
   */
  public final void goBackToStart() {
    while (applyWebView.canGoBack()) {
      applyWebView.goBack();
    }
  }

  /**
   * Back and close are not handled natively first: each asks the page whether it defines
   * onClickReturnBtn or onClickCloseBtn. The right image shares ApplyCardPageHelper.PAGE_URL on
   * pages that set isErrorPage and reloads everywhere else.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        onReturnClick();
        break;
      case R.id.close_btn:
        callJsCheckFunction("onClickCloseBtn");
        break;
      case R.id.right_img:
        if (isErrorPage) {
          shareLink("\u5361\u725b\u529e\u5361,\u6781\u901f\u5ba1\u6838", //分享的标题
              "\u5361\u725b\u529e\u5361,\u6781\u901f\u5ba1\u6838,\u901a\u8fc7\u7387\u9ad8,\u66f4\u6709\u8bdd\u8d39\u73b0\u91d1\u9001~", //分享文案
              ApplyCardPageHelper.PAGE_URL); //分享的URL
        } else {
          applyWebView.reload();
        }
        break;
    }
  }

  /**
   * Also used for the hardware back key in onKeyDown.
   */
  public final void onReturnClick() {
    callJsCheckFunction("onClickReturnBtn");
  }

  /**
   * Returns whether the bar_style query parameter was present and parsed; applyBarStyle still
   * resets icons and padding when it returns false.
   */
  public final boolean applyBarStyleFromUrl(String pageUrl) {
    String barStyleJson = UrlUtils2.getQueryParameter(pageUrl, "bar_style");
    return applyBarStyle(barStyleJson);
  }

  /**
   * 隐藏反馈按钮
   */
  public final void hideFeedbackButton() {
    // Compares against the same label showFeedbackButton sets, so only a feedback button is
    // removed and other right-button text stays.
    if (("\u53cd\u9988").contentEquals(titleBar.getRightButton().getText())) {
      titleBar.setRightVisibility(View.GONE);
      titleBar.setRightClickListener(null);
    }
  }

  /**
   * Toggles only the close button, not the title bar as a whole.
   */
  public void setTitleBarVisible(boolean isVisible) {
    titleBar.setCloseVisible(isVisible);
  }

  /**
   * Creates the header progress once per activity and attaches it to the base webView; its
   * listener runs checkNetworkOnLoad whenever the progress view fires it.
   */
  public final void initProgressBar() {
    if (loadProgress == null) {
      loadProgress = new WebViewHeaderLoadProgress(activityContext);
      loadProgress.attachTo(webView);
    }
    loadProgress.setProgressListener(new Runnable() {
      @Override
      public void run() {
        checkNetworkOnLoad();
      }
    });
  }

  /**
   * Reapplies bar_style from the given URL, stores the result in hasCustomBarStyle and sets
   * pull-down to the opposite: styled pages disable pull, unstyled pages enable it.
   */
  @Override
  public boolean isWhitelisted(String url) {
    hasCustomBarStyle = applyBarStyleFromUrl(url);
    if (hasCustomBarStyle) {
      applyWebView.getPullWebViewClient().setPullEnabled(false);
    } else {
      applyWebView.getPullWebViewClient().setPullEnabled(true);
    }
    return hasCustomBarStyle;
  }

  /**
   * Hides the web view and shows the retry view; onNetworkRecovered shows the web view again after
   * the user retries.
   */
  public final void showErrorPage() {
    ViewUtils.hide(applyWebView);
    errorView.showNetworkError();
    errorView.attach(ApplyCardAndLoanWebBrowserActivity.this);
  }

  /**
   * Resets per-page title bar state before the new page renders: right items hidden, pageLoaded
   * cleared, bar style recomputed from the new URL, then feature switches read from query
   * parameters.
   */
  @Override
  public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
    TLogWrapper.logTagged(TAG, "onPageStarted() " + pageUrl);
    titleBar.setRightVisibility(View.INVISIBLE);
    ViewUtils.hide(titleBar.getRightImageTextView());
    ViewUtils.hide(titleBar.getRightImageTextView2());
    pageLoaded = false;

    // Untrusted pages get the loading placeholder title, which onPageFinished clears if nothing
    // replaced it.
    if (!UrlTrustChecker.isTrustedUrl(pageUrl)) {
      titleBar.setTitle("正在加载...");
    }

    // Cleared so a title from the previous page's bar_style does not block this page's title;
    // applyBarStyleFromUrl on the next line may set it again.
    hasCustomTitle = false;
    boolean hasReservedBarStyle = applyBarStyleFromUrl(pageUrl);

    // Only a styled-to-unstyled transition needs the default bar restored; styled pages are
    // restyled inside applyBarStyle itself.
    if (!hasReservedBarStyle && hasCustomBarStyle) {
      if (titleBar.isTitleBarVisible()) {
        titleBar.applyDefaultStyle();
      }
    }
    hasCustomBarStyle = hasReservedBarStyle;

    if (hasCustomBarStyle) {
      applyWebView.getPullWebViewClient().setPullEnabled(false);
    } else {
      applyWebView.getPullWebViewClient().setPullEnabled(true);

      // The online-service button appears only on unstyled pages and only when this config exists
      // and OnlineServiceHelper reports it enabled.
      AdOperationInfo.Config onlineServiceConfig = ProviderLocator.getMainProvider().getBmsConfig("kaniu_webview_onlineservice_new");
      if (!shouldShowOnlineService() && onlineServiceConfig != null && OnlineServiceHelper.Companion.isEnabled(onlineServiceConfig)) {
        titleBar.setRightImage2Res(R.drawable.billimport_icon_customer, true);
        titleBar.setRightImageTextClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            handleOnlineServiceClick(view, onlineServiceConfig, v);
          }
        });
      }
    }

    /* 增加了一个，禁用下拉刷新的逻辑 */
    if(StringUtils.contains(pageUrl,"knIsDisablePullRefresh=true")){
      // The knIsDisablePullRefresh=true substring anywhere in the URL turns off the web client's
      // pull refresh; nothing in onPageStarted turns that switch back on.
      applyWebView.getFenritraWebViewClientExt().setPullRefreshEnabled(false);
    }

    /* 显示反馈按钮 */
    if (StringUtils.contains(pageUrl, "isNeedFeedback")) {
      // Example: a URL ending ?isNeedFeedback=1 shows the feedback button, while isNeedFeedback=0
      // or a URL without the name hides it. The substring test also matches a longer parameter
      // name, in which case getQueryParameter returns null and the button is hidden.
      String isNeedFeedback = Uri.parse(pageUrl).getQueryParameter("isNeedFeedback");
      if ("1".equals(isNeedFeedback)) {
        showFeedbackButton();
      } else {
        hideFeedbackButton();
      }
    } else {
      hideFeedbackButton();
    }
  }

  /**
   * The result of openService is stored so onResume steps the web view back once when the user
   * returns from the service page.
   */
  private void handleOnlineServiceClick(WebView view, AdOperationInfo.Config onlineServiceConfig, View v) {
    boolean supportWebview = OnlineServiceHelper.Companion.openService(view, onlineServiceConfig);
    pendingGoBack = supportWebview;
  }

  /**
   * Forces the default, unstyled bar: top padding restored, shadow shown, pull enabled and all
   * right items hidden; it always returns true.
   */
  @Override
  public boolean isEnabled() {
    hasCustomBarStyle = false;
    rootLayout.setPadding(0, titleBarHeight, 0, 0);
    titleBar.applyDefaultStyle();
    titleBar.showTitleShadow();
    applyWebView.getPullWebViewClient().setPullEnabled(true);
    titleBar.setRightVisibility(View.GONE);
    ViewUtils.hide(titleBar.getRightImageTextView());
    ViewUtils.hide(titleBar.getRightImageTextView2());
    return true;
  }

  /**
   * Only two of the three names registered in getExtraEventNames are handled here; the third
   * reaches just the base handler.
   */
  @Override
  public void handleEvent(String action, Bundle bundle) {
    super.handleEvent(action, bundle);
    // A mail import with transactions tells the web view its import is done; a data-source success
    // from H5 broadcasts the close-import-page event instead.
    if ("com.beltezo.sms.mailImportHasTransaction".equalsIgnoreCase(action)) {
      applyWebView.notifyImportDone();
    } else if ("com.beltezo.sms.h5.call.data.source.success".equalsIgnoreCase(action)) {
      EventBus.send("com.beltezo.sms.loan.closeImportPage");
    }
  }

  /**
   * Event names this activity subscribes to in addition to the base class's; they arrive in
   * handleEvent.
   */
  @Override
  public String[] getExtraEventNames() {
    return new String[]{
        "com.beltezo.sms.mailImportHasTransaction",
        "com.beltezo.sms.h5.call.data.source.success",
        "com.beltezo.sms.newImportCardDone"
    };
  }

  @Override
  public void onPageFinished(WebView view, String pageUrl) {
    pageLoaded = true;
    TLogWrapper.logTagged(TAG, "onPageFinished() " + pageUrl);
    // The chromewebdata URL is the WebView's built-in error page; skipping it keeps url on the
    // page that failed, so onNetworkRecovered reloads that page.
    if (StringUtils.isNotEmpty(pageUrl) && !("data:text/html,chromewebdata".equalsIgnoreCase(pageUrl))) {
      url = pageUrl;
      TLogWrapper.logTagged(TAG, "" + pageUrl);
    }
    if (!hasCustomTitle) {
      showPageTitle(view.getTitle());
    }
    // Pages recognised by ApplyCardPageHelper get a visible share image and set isErrorPage, which
    // also makes back close the activity.
    if (ApplyCardPageHelper.isApplyCardPage(pageUrl)) {
      isErrorPage = true;
      titleBar.setRightVisibility(View.VISIBLE);
      titleBar.setRightImageRes(R.drawable.forum_share_btn);
      titleBar.setRightImageClickListener(this);
    } else {
      isErrorPage = false;
    }
    // 授信成功跳转
    if (pageUrl.matches(UrlConfig.getInstance().getKaniuProgressUrl() + "\\?token.+&bankType=.+&id=.+")) {
      if (tokenUrlLoaded) {
        applyWebView.loadUrl(tokenUrl);
      } else {
        tokenUrlLoaded = true;
      }
    }

    String title = titleBar.getTitleTextView().getText().toString();
    // Clears the loading placeholder when neither the page title nor bar_style replaced it.
    if (StringUtils.isNotEmpty(title) && title.contains("正在加载...")) {
      titleBar.setTitle("");//去掉加载状态
    }
    // Reads url, which was just set to pageUrl unless pageUrl was empty or the built-in error
    // page.
    String p_nav = UrlUtils2.getQueryParam(Uri.parse(url), "p_nav");
    if (StringUtils.isNotEmpty(p_nav)) {
      ImportNavInstance.Companion.getInstance().setImportH5PNav(p_nav);
    }
  }

  /**
   * Returning false lets the WebView load each URL itself; this callback only logs the formatted
   * URL.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    TLogWrapper.logTagged(TAG, "url->" + UrlFormatter.format(url));
    return false;
  }

  /**
   * Any error reported here replaces the page with the retry view, whatever errorCode says.
   */
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    TLogWrapper.logTagged(TAG, "onReceiveError() " + failingUrl);
    // 显示错误页面
    showErrorPage();
  }

  @Override
  public void showPageTitle(String title) {
    // Empty titles and titles that are http or https URLs are skipped, keeping the previous title
    // on screen.
    if (StringUtils.isNotEmpty(title)) {
      // 标题是网址时不显示
      if (!URLUtil.isNetworkUrl(title)) {
        titleBar.setTitle(title);
      }
    }
  }

  /**
   * Runs on every scroll with the styles captured by applyBarStyle; each section with offset
   * colours gets a colour from computeGradientColor using its start and end colours, its start and
   * end offsets and the current scroll offset. Sections without offset colours keep what
   * applyBarStyle set, and right items are tinted only if they had a drawable when applyBarStyle
   * ran.
   */
  private void applyScrollBarStyle(final FinanceBarStyle background,
                                   final FinanceBarStyle title,
                                   final FinanceBarStyle leftItem1,
                                   final FinanceBarStyle leftItem2,
                                   final FinanceBarStyle separatorStyle,
                                   Drawable imageDrawable,
                                   FinanceBarStyle item2Style,
                                   Drawable image2Drawable,
                                   FinanceBarStyle item1Style,
                                   final FinanceBarStyle barStyle,
                                   int left, int top, final int offset) {
    // A later page without bar_style clears hasCustomBarStyle, so the callback still attached to
    // the web view stops restyling.
    if (!hasCustomBarStyle) return;
    try {
      // titlebar background gradient
      if (background.supportOffsetColor()) {
        int color = titleBar.computeGradientColor(background.getStartingColor(), background.getEndColor(),
            background.getStartingOffset(), background.getEndOffset(), offset);
        setTitleBarColor(color);
      }
      // title color gradient
      if (title.supportOffsetColor()) {
        int color = titleBar.computeGradientColor(title.getStartingColor(), title.getEndColor(),
            title.getStartingOffset(), title.getEndOffset(), offset);
        titleBar.getTitleTextView().setTextColor(color);
      }
      // left item1 image gradient
      if (leftItem1.supportOffsetColor()) {
        int color = titleBar.computeGradientColor(leftItem1.getStartingColor(), leftItem1.getEndColor(),
            leftItem1.getStartingOffset(), leftItem1.getEndOffset(), offset);
        // Back and close icons are rebuilt as newly tinted bitmaps on each scroll step rather than
        // tinted in place.
        titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
            UrlResolver.tintBitmap(activityContext, R.drawable.nav_btn_back, color)));
      }
      // left item2 image gradient
      if (leftItem2.supportOffsetColor()) {
        int color = titleBar.computeGradientColor(leftItem2.getStartingColor(), leftItem2.getEndColor(),
            leftItem2.getStartingOffset(), leftItem2.getEndOffset(), offset);
        titleBar.setCloseImage(new BitmapDrawable(getResources(),
            UrlResolver.tintBitmap(activityContext, R.drawable.top_nav_close_btn, color)));
      }
      //separator gradient
      if (separatorStyle != null && separatorStyle.supportOffsetColor()) {
        int color = titleBar.computeGradientColor(separatorStyle.getStartingColor(), separatorStyle.getEndColor(),
            separatorStyle.getStartingOffset(), separatorStyle.getEndOffset(), offset);
        titleBar.getTitleShadow().setBackgroundColor(color);
      }
      // right item2 image gradient
      if (imageDrawable != null && item2Style.supportOffsetColor()) { // image
        int color = titleBar.computeGradientColor(item2Style.getStartingColor(), item2Style.getEndColor(),
            item2Style.getStartingOffset(), item2Style.getEndOffset(), offset);
        ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(), DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView().getDrawable()));
        titleBar.getRightImageTextView().setTextColor(color);
      }
      // right item1 image gradient
      if (image2Drawable != null && item1Style.supportOffsetColor()) { // image
        int color = titleBar.computeGradientColor(item1Style.getStartingColor(), item1Style.getEndColor(),
            item1Style.getStartingOffset(), item1Style.getEndOffset(), offset);
        ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(), DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView2().getDrawable()));
        titleBar.getRightImageTextView2().setTextColor(color);
      }
      // statusbar gradient
      if (barStyle.supportOffsetStatus()) {
        // Below Android M the status bar only gets a fixed translucent colour. From M on, URLs
        // containing /loan/my-purse/#/ always pass true to setStatusBarMode, while other pages
        // pass barStyle.isUseGrayStatusBar for this offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          setStatusBarColor(R.color.little_transparent);
        } else {
          if (StringUtils.contains(url, "/loan/my-purse/#/")) {
            DimensionUtil.setStatusBarMode(activity, true, true);
          } else {
            DimensionUtil.setStatusBarMode(activity, true, barStyle.isUseGrayStatusBar(offset));
          }
        }
      }
    } catch (Exception e) {
      // A styling failure during a scroll is logged and leaves the bar as the previous step left
      // it.
      TLogWrapper.logException("\u5176\u4ed6", "MyMoneySms", TAG, e);
    }
  }

  public final void setTitleBarColor(int color) {
    titleBar.getTitleBar().setBackgroundColor(color);
  }

  /**
   * 设置系统状态栏的样式
   */
  public final void setStatusBarStyle(boolean isLightStyle) {
    // Same version and my-purse split as the scroll callback, with the caller's flag in place of
    // the offset-based choice.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      setStatusBarColor(R.color.little_transparent);
    } else {
      if (StringUtils.contains(url, "/loan/my-purse/#/")) {
        DimensionUtil.setStatusBarMode(activity, true, true);
      } else {
        DimensionUtil.setStatusBarMode(activity, true, isLightStyle);
      }
    }
  }

  /**
   * 解析Bar样式
   */
  public final boolean applyBarStyle(String barStyleJson) {
    // Right-item drawables are captured before anything is hidden or reconfigured; the scroll
    // callback only checks them for null.
    ImageTextView rightItem2 = titleBar.getRightImageTextView();
    ImageTextView rightItem1 = titleBar.getRightImageTextView2();
    Drawable imageDrawable = rightItem2.getDrawable();
    Drawable image2Drawable = rightItem1.getDrawable();
    // Back and close icons are reset to the gray tint on every call, so a page without bar_style
    // never keeps a previous page's tinted icons.
    titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
        UrlResolver.tintBitmap(activityContext, R.drawable.nav_btn_back, getResources().getColor(R.color.one_level_gray))));
    titleBar.setCloseImage(new BitmapDrawable(getResources(),
        UrlResolver.tintBitmap(activityContext, R.drawable.top_nav_close_btn, getResources().getColor(R.color.one_level_gray))));
    // No bar_style: restore the normal top padding and return false without touching the bar
    // colours.
    if (StringUtils.isEmpty(barStyleJson)) {
      // 非保留的页面要修正views
      if (rootLayout.getPaddingTop() != titleBarHeight) {
        rootLayout.setPadding(0, titleBarHeight, 0, 0);
      }
      return false;
    }
    try {
      // The query value is URL-decoded as UTF-8 here before it is parsed into FinanceBarStyle.
      barStyleJson = URLDecoder.decode(barStyleJson, "UTF-8");
      JsonMapper json = new JsonMapper();
      final FinanceBarStyle barStyle = json.fromJson(barStyleJson, FinanceBarStyle.class);
      barStyle.initExtendParentAttr();
      TLogWrapper.logTagged(TAG, "FinanceBarStyle > " + barStyle);

      ViewUtils.hide(titleBar.getRightImageTextView());
      ViewUtils.hide(titleBar.getRightImageTextView2());

      // Full-screen styles drop the top padding so page content draws under the title area; other
      // styles keep the combined title and status bar height.
      if (barStyle.isFullScreen()) {
        rootLayout.setPadding(0, 0, 0, 0);
      } else {
        rootLayout.setPadding(0, titleBarHeight, 0, 0);
      }

      // status bar 样式
      if (StringUtils.isEmpty(barStyle.getStartingStatus())
          && StringUtils.isEmpty(barStyle.getEndStatus())) {
        // With neither starting nor end status, an empty or "default" status passes true; with a
        // starting status, only "default" passes true; an end status alone leaves the status bar
        // unchanged.
        setStatusBarStyle(StringUtils.isEmpty(barStyle.getStatus()) || "default".equals(barStyle.getStatus()));
      } else if (StringUtils.isNotEmpty(barStyle.getStartingStatus())) {
        setStatusBarStyle("default".equals(barStyle.getStartingStatus()));
      }

      // 页面名称
      FinanceBarStyle title = barStyle.getTitle();
      // Setting hasCustomTitle keeps this text over titles the page reports later.
      if (StringUtils.isNotEmpty(title.getText())) {
        hasCustomTitle = true;
        showPageTitle(title.getText());
      }

      // startingColor takes precedence over color; the value must be a string Color.parseColor
      // accepts, such as #RRGGBB, or the catch below resets the bar.
      if (StringUtils.isNotEmpty(title.getStartingColor())) {//新样式:渐变色
        titleBar.getTitleTextView().setTextColor(Color.parseColor(title.getStartingColor()));
      } else if (StringUtils.isNotEmpty(title.getColor())) {//旧样式
        // 页面名称颜色
        titleBar.getTitleTextView().setTextColor(Color.parseColor(title.getColor()));
      }

      FinanceBarStyle leftItem1 = barStyle.getLeftItem1();
      FinanceBarStyle leftItem2 = barStyle.getLeftItem2();
      FinanceBarStyle rightItem1Style = barStyle.getRightItem1();
      FinanceBarStyle rightItem2Style = barStyle.getRightItem2();

      // 设置背景
      FinanceBarStyle background = barStyle.getBackground();
      // A background image only sets the theme colour here and the image itself is not loaded.
      // Otherwise an offset-enabled background starts at startingColor and a fixed one uses color.
      if (StringUtils.isNotEmpty(background.getImage())) {
        titleBar.getTitleBar().setBackgroundColor(activityContext.getResources().getColor(R.color.main_theme_color));
      } else if (StringUtils.isNotEmpty(background.getColor()) || StringUtils.isNotEmpty(background.getStartingColor())) {
        if (background.supportOffsetColor()) {// 背景滑动
          titleBar.getTitleBar().setBackgroundColor(Color.parseColor(background.getStartingColor()));
          setTitleBarColor(Color.parseColor(background.getStartingColor()));
        } else {
          if (StringUtils.isNotEmpty(background.getColor())) {
            titleBar.getTitleBar().setBackgroundColor(Color.parseColor(background.getColor()));
            setTitleBarColor(Color.parseColor(background.getColor()));
          }
        }
      }

      // 分割分隔符
      FinanceBarStyle separator = barStyle.getSeparator();
      // A separator section calls hideTitleShadow and still recolours the shadow view;
      // compactOffset runs before its offsets are used. Without a separator the default shadow is
      // shown.
      if (separator != null) {
        separator.compactOffset();
        titleBar.hideTitleShadow();
        if (separator.supportOffsetColor()) {//支持滑动
          titleBar.getTitleShadow().setBackgroundColor(Color.parseColor(separator.getStartingColor()));
        } else {
          if (StringUtils.isNotEmpty(separator.getColor())) {
            titleBar.getTitleShadow().setBackgroundColor(Color.parseColor(separator.getColor()));
          }
        }
      } else {
        titleBar.showTitleShadow();
      }

      // Example: neither right item has menu actions or an action, so rightItem2 gets
      // refresh_action and shows the refresh icon; if either declares anything, no default is
      // added.
      if (CollectionUtils2.isCollectionEmpty(rightItem1Style.getMenuActions()) && CollectionUtils2.isCollectionEmpty(rightItem2Style.getMenuActions())) {
        if (StringUtils.isEmpty(rightItem1Style.getAction()) && StringUtils.isEmpty(rightItem2Style.getAction())) {
          rightItem2Style.setAction("refresh_action");
        }
      }
      // 右边第二个按钮逻辑，可以为文字和图片
      if (StringUtils.isNotEmpty(rightItem2Style.getAction())) {
        configureNavItem(titleBar.getRightImageTextView(), rightItem2Style.getAction(), rightItem2Style);
      } else {
        ViewUtils.hide(titleBar.getRightImageTextView());
      }
      // rightItem1 prefers a menu over a single action; the menu button sets its own image through
      // setRightImage2Res.
      if (CollectionUtils2.isCollectionNotEmpty(rightItem1Style.getMenuActions())) {
        setupMenuButton(rightItem1Style.getMenuActions());
      } else if (StringUtils.isNotEmpty(rightItem1Style.getAction())) {
        configureNavItem(titleBar.getRightImageTextView2(), rightItem1Style.getAction(), rightItem1Style);
      } else {
        ViewUtils.hide(titleBar.getRightImageTextView2());
      }
      // 设置返回按钮图片颜色
      if (leftItem1.supportOffsetColor()) {
        titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
            UrlResolver.tintBitmap(activityContext, R.drawable.nav_btn_back, Color.parseColor(leftItem1.getStartingColor()))));
      } else {
        if (StringUtils.isNotEmpty(leftItem1.getColor())) {
          titleBar.setBackImageDrawable(new BitmapDrawable(getResources(),
              UrlResolver.tintBitmap(activityContext, R.drawable.nav_btn_back, Color.parseColor(leftItem1.getColor()))));
        }
      }
      // 设置 Close Button
      // 此处设置标题栏左侧关闭按钮图片颜色
      if (leftItem2.supportOffsetColor()) {// 支持滑动
        titleBar.setCloseImage(new BitmapDrawable(getResources(),
            UrlResolver.tintBitmap(activityContext, R.drawable.top_nav_close_btn, Color.parseColor(leftItem2.getStartingColor()))));
      } else {
        if (StringUtils.isNotEmpty(leftItem2.getColor())) {
          titleBar.setCloseImage(new BitmapDrawable(getResources(),
              UrlResolver.tintBitmap(activityContext, R.drawable.top_nav_close_btn, Color.parseColor(leftItem2.getColor()))));
        }
      }
      //设置右侧第一个文字或图片
      if (rightItem1Style.supportOffsetColor()) {// 支持滑动
        int color = Color.parseColor(rightItem1Style.getStartingColor());
        ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(),
            DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView2().getDrawable()));
        titleBar.getRightImageTextView2().setTextColor(color);
      } else {//不支持滑动
        if (StringUtils.isNotEmpty(rightItem1Style.getColor())) {
          int color = Color.parseColor(rightItem1Style.getColor());
          ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView2(),
            DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView2().getDrawable()));
          titleBar.getRightImageTextView2().setTextColor(color);
        }
      }
      //设置右侧第二个文字或图片
      if (rightItem2Style.supportOffsetColor()) {//支持滑动
        int color = Color.parseColor(rightItem2Style.getStartingColor());
        ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(), DrawableTinter.Companion.tint(color,
            titleBar.getRightImageTextView().getDrawable()));
        titleBar.getRightImageTextView().setTextColor(color);
      }else {//不支持滑动
        if (StringUtils.isNotEmpty(rightItem2Style.getColor())) {
          int color = Color.parseColor(rightItem2Style.getColor());
          ViewUtils.setImageIfNotNull(titleBar.getRightImageTextView(),
            DrawableTinter.Companion.tint(color, titleBar.getRightImageTextView().getDrawable()));
          titleBar.getRightImageTextView().setTextColor(color);
        }
      }

      // The listener captures this page's parsed styles; the next successful applyBarStyle
      // replaces it, and pages without bar_style leave it attached but gated by hasCustomBarStyle.
      applyWebView.setOnScrollChangeCallBack((left, top, offset) ->
          applyScrollBarStyle(background, title, leftItem1, leftItem2, separator, imageDrawable, rightItem2Style,
              image2Drawable, rightItem1Style, barStyle, left, top, offset));

      return true;
    } catch (Exception e) {
      // Bad JSON, an unparsable colour or a missing section lands here; resetBarStyle then shows
      // the default bar with a refresh button and pull disabled.
      TLogWrapper.log("BarStyle 配置解析失败 -> " + e.getMessage());
      resetBarStyle();
      TLogWrapper.logException("\u5176\u4ed6", "MyMoneySms", TAG, e);
      return false;
    }
  }

  /**
   * Unlike isEnabled, this leaves pull-down disabled and shows refresh on the right item.
   */
  public final void resetBarStyle() {
    // 重置状态
    rootLayout.setPadding(0, titleBarHeight, 0, 0);
    titleBar.applyDefaultStyle();
    titleBar.showTitleShadow();
    // 默认显示刷新按钮
    configureNavItem(titleBar.getRightImageTextView(), "refresh_action", null);
    // 禁用下拉
    applyWebView.getPullWebViewClient().setPullEnabled(false);
  }

  /**
   * The menu lists whatever FinanceBarStyle.getFenritraSupportMenuAction returns for the declared
   * actions, and a tap on the button opens it.
   */
  public final void setupMenuButton(List<String> menuActions) {
    final List visibleMenus = FinanceBarStyle.getFenritraSupportMenuAction(menuActions);
    titleBar.setRightImage2Res(R.drawable.ic_action_menus, false);
    titleBar.setRightImageTextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showMenuPopup(visibleMenus, view);
      }
    });
  }

  /**
   * The popup is anchored to the second right view and sized 101 dp wide.
   */
  private void showMenuPopup(List menuActions, View view) {
    MorePopupMenu menu = new MorePopupMenu(activity, menuActions);
    // 点击事件处理
    menu.setOnItemClickListener((position, item) -> handleMenuAction(position, item));
    menu.show(titleBar.getRightImageTextView2(), DimensionUtil.dpToPx(AppContextHolder.getContext(), 101.0F), -2);
  }

  /**
   * refresh and share map to native handlers, close and none do nothing, and any other action name
   * is called as a page JavaScript function.
   */
  private void handleMenuAction(int position, MorePopupMenu.MenuItem item) {
    String action = item.getAction();
    switch (action) {
      case "refresh_action":
        reloadPage(null);
        break;
      case "close_action":
      case "none_action":
        break;
      case "share_action":
        shareFromButton(null);
        break;
      default:
        runActionScript(item.getAction(), null);
        break;
    }
  }

  /**
   * 用于配置ActionView
   */
  public final void configureNavItem(ImageTextView view, String action, @Nullable FinanceBarStyle style) {
    // share and refresh use faded built-in icons with 4 dp padding; none and close leave the view
    // exactly as it was, neither shown nor hidden. Any other non-empty action shows the style's
    // image through Glide with no padding, or its text when the image is empty; with a null style
    // only visibility and the click change. An empty action hides the view.
    final int padding = DimensionUtil.dpToPx(activity, 4.0F);
    switch (action) {
      case "share_action":
        ViewUtils.show(view);
        view.setMode(0);
        view.setPadding(padding, padding, padding, padding);
        view.setImageDrawable(ImageEffectUtils.createFadedDrawable(getResources().getDrawable(R.drawable.forum_share_btn)));
        view.setOnClickListener(this::shareFromButton);
        break;
      case "refresh_action":
        ViewUtils.show(view);
        view.setMode(0);
        view.setPadding(padding, padding, padding, padding);
        view.setImageDrawable(ImageEffectUtils.createFadedDrawable(getResources().getDrawable(R.drawable.ic_refresh)));
        view.setOnClickListener(this::reloadPage);
        break;
      case "none_action":
      case "close_action":
        break;
      default:
        if (StringUtils.isNotEmpty(action)) {
          ViewUtils.show(view);
          if (style != null) {
            String imageUrl = style.getImage();
            if (TextUtils.isEmpty(imageUrl)) {
              view.setMode(1);
              view.setText(style.getText());
            } else {
              view.setMode(0);
              view.setPadding(0, 0, 0, 0);
              Glide.with(activity).load(imageUrl).into(view);
            }
          }
          view.setOnClickListener(v -> runActionScript(action, v));
        } else {
          ViewUtils.hide(view);
        }
        break;
    }
  }

  private void reloadPage(View view) {
    applyWebView.reload();
  }

  /**
   * The view argument is ignored; the action string is handed to WebViewUtil.callJsFunction as the
   * page function to run.
   */
  private void runActionScript(String action, View view) {
    WebViewUtil.callJsFunction(applyWebView, action);
  }

  private void shareFromButton(View view) {
    shareContent();
  }

  private void openFeedbackPage(View view) {
    openInNewTask(activityContext, UrlConfig.getInstance().getMyFeedbackUrl());
  }

  /**
   * Asks the page to start sharing through its SSJLCBridgeShare function; no native share sheet is
   * opened here.
   */
  public final void shareContent() {
    applyWebView.loadUrl("javascript:SSJLCBridgeShare()");
  }

  /**
   * After the base class applies translucency, the status bar mode is forced with both flags true;
   * later bar_style handling may change it.
   */
  @Override
  public void setTranslucentStatus(boolean on) {
    super.setTranslucentStatus(on);
    DimensionUtil.setStatusBarMode(this, true, true);
  }

  /**
   * Runs after initViews, which supplies titleBar, pullWebView and the base webView. The bridges
   * are registered before the first load posted in onCreate, so the first page can call them, and
   * bar_style on the launch url is applied here only for the fields it sets.
   */
  public final void initWebView() {
    setTranslucentStatus(true);
    // Hide right button at the beginning
    titleBar.setRightVisibility(View.INVISIBLE);
    ViewUtils.hide(titleBar.getRightImageTextView());
    // Trusted launch URLs show the title shadow from the start.
    if (UrlTrustChecker.isTrustedUrl(url)) {
      titleBar.showTitleShadow();
    }
    pullWebView.setReflashingDrawableId(R.drawable.fenritra_anim_list);//设置刷新的动画图片
    pullWebView.setIsLineaLayout(true);
    pullWebView.setPullingDrawableId(R.drawable.fenritra_pulldown_anim_list);//设置下拉是图片
    // 注册卡牛版本号的 js 调用接口
    applyWebView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
    // 支付宝支付的 js 桥接口
    applyWebView.addJavascriptInterface(new HzinsJsInterface(), "hzins");
    // 返回、关闭等页面动作交由 HTML5 处理的 js 桥接口
    applyWebView.addJavascriptInterface(new CheckFunctionJsInterface(), CheckFunctionJsInterface.INTERFACE_NAME);
    // 回调 js 注入状态的接口
    applyWebView.addJavascriptInterface(new ApplyCardJsInterface(), ApplyCardJsInterface.INTERFACE_NAME);
    applyWebView.setVisibility(View.VISIBLE);
    TLogWrapper.logTagged(TAG, "Load url: " + url);
    applyBarStyleFromUrl(url);
    initProgressBar();
  }

  /**
   * Used when the page has no onClickCloseBtn; exits to the main page through ActivityHelper2
   * rather than only finishing this activity.
   */
  public void closePage(Activity activity) {
    TLogWrapper.logTagged(TAG, "close act");
    ActivityHelper2.exitToMainPage(activity);
  }

  /**
   * Stores the name, then runs a script that hands typeof of that name to
   * CheckFunctionJsInterface.onLoaded; the answer decides between the page's handler and the
   * native action. Empty names are ignored.
   */
  public final void callJsCheckFunction(String functionName) {
    if (StringUtils.isNotEmpty(functionName)) {
      pendingJsFunction = functionName;
      JsHelper.executeJs(applyWebView, CheckFunctionJsInterface.INTERFACE_NAME + ".onLoaded",
          "typeof " + functionName);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clears the static cachedState on BaseWebClient each time this activity resumes.
    BaseWebClient.cachedState = "";
    // Set after opening the online service in the web view; one goBack on return leaves the
    // service page.
    if (pendingGoBack){
      pendingGoBack = false;
      applyWebView.goBack();
    }
  }

  /**
   * The error view is detached and the pull container removed from its parent before the web view
   * is destroyed, and teardown exceptions are logged so super.onDestroy still runs.
   */
  @Override
  public void onDestroy() {
    NoNetworkViewHelper helper = errorView;
    if (helper != null) {
      helper.detach();
    }
    if (applyWebView != null) {
      try {
        contentLayout.removeView(pullWebView);
        applyWebView.removeAllViews();
        applyWebView.destroy();
      } catch (Exception e) {
        TLogWrapper.logException("\u5176\u4ed6", "MyMoneySms", TAG, e);
      }
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is always consumed and routed to the page's onClickReturnBtn check, so the system never
    // handles the key directly.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onReturnClick();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRetry() {
    onNetworkRecovered();
  }

  /**
   * Reloads url, which holds the last page that finished normally, and shows the web view that
   * showErrorPage hid.
   */
  @Override
  public void onNetworkRecovered() {
    applyWebView.loadUrl(url);
    ViewUtils.show(applyWebView);
  }

  @Keep
  public class ApplyCardJsInterface {

    public static final String INTERFACE_NAME = "_fenritraJs";

    /**
     * Called by the page with its loan-script state. Bridge methods run off the UI thread, so the
     * work is posted to read getUrl on the UI thread. Pages failing UrlTrustChecker are ignored;
     * the "undefined" state injects the loan script, and the web-service load follows only when
     * JsInjectRules allows the URL.
     */
    @JavascriptInterface
    public void onLoaded(String state, String url, String productId, String source, int sceneType) {
      // 只响应可信页面的调用（页面地址在主线程读取）
      applyWebView.post(new Runnable() {
        @Override
        public void run() {
          if (!UrlTrustChecker.isTrustedUrl(applyWebView.getUrl())) {
            return;
          }
          if (StringUtils.equals(state, "undefined")) {//未注入js
            //主动注入js !
            LoanJsInjector.inject(applyWebView, url, LoginChecker.getLoginState(), sceneType);
            // This url is the one the page passed in, not the web view's own URL checked above.
            if (JsInjectRules.shouldInject(url)) {
              LoanJsWebService.getInstance().loadLoanJs(productId, source, url, sceneType);
            }
          } else {
            //重复注入js
            TLogWrapper.logSubTagged(TAG, "loanjs", "\u6ce8\u5165\u6210\u529f\uff0c\u65e0\u9700\u91cd\u8bd5\u4e86");
          }
        }
      });
    }
  }

  /**
   * Receives the typeof answer requested by callJsCheckFunction; initWebView registers it under
   * INTERFACE_NAME.
   */
  public class CheckFunctionJsInterface {

    private static final String INTERFACE_NAME = "CheckFunctionJsInterface";
    private static final String FUNCTION_NAME_RETURN = "onClickReturnBtn";
    private static final String FUNCTION_NAME_CLOSE = "onClickCloseBtn";

    @JavascriptInterface
    public void onLoaded(String result) {
      // Only the exact string "function" counts; "undefined" or any other value falls back to
      // native handling.
      final boolean isDefined = "function".equals(result);
      TLogWrapper.logTagged(TAG, "CheckFunction define result>>>" + isDefined);
      if (StringUtils.isNotEmpty(pendingJsFunction)) {
        TLogWrapper.logTagged(TAG, "Current Check js function: " + pendingJsFunction);
        applyWebView.post(new Runnable() {
          @Override
          public void run() {
            // pendingJsFunction is read when the posted runnable runs, not when the answer
            // arrived; names other than the two constants do nothing.
            switch (pendingJsFunction) {
              case FUNCTION_NAME_RETURN: {
                // 返回上一页
                if (isDefined) {
                  JsHelper.executeJs(applyWebView, FUNCTION_NAME_RETURN);
                } else {
                  // With no page handler, the activity's own onBackPressed takes over.
                  ApplyCardAndLoanWebBrowserActivity.this.onBackPressed();
                }
                break;
              }
              case FUNCTION_NAME_CLOSE: {
                // 关闭整个页面
                if (isDefined) {
                  JsHelper.executeJs(applyWebView, FUNCTION_NAME_CLOSE);
                } else {
                  closePage(ApplyCardAndLoanWebBrowserActivity.this);
                }
                break;
              }
            }
          }
        });
      }
    }
  }

  /**
   * Shows page alerts in the app's dialog, feeds the header progress bar and keeps the title in
   * sync with the page.
   */
  public class BrowserChromeClient extends BaseWebChromeClient {

    public BrowserChromeClient(Context context) {
      super(context);
    }

    /**
     * Returning true tells the WebView the alert is handled here; the page's alert call waits
     * until result.confirm runs from the positive button.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(activityContext);
      builder.setTitle("提示");
      builder.setMessage(message);
      builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          result.confirm();
        }
      });
      builder.show();
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Progress stops updating once onPageFinished sets pageLoaded, until the next onPageStarted
      // clears it.
      if (!pageLoaded) {
        loadProgress.setProgress(newProgress);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      TLogWrapper.logTagged(TAG, "onReceivedTitle");
      // Reads view.getTitle instead of the received argument; titles from bar_style still win
      // through hasCustomTitle.
      title = view.getTitle();
      if (StringUtils.isNotEmpty(title)) {
        if (!hasCustomTitle) {
          showPageTitle(title);
        }
      }
    }
  }

  /**
   * 处理网页的文件上传
   */
  public class FileChooserChromeClient extends BrowserChromeClient {

    public FileChooserChromeClient(Context context) {
      super(context);
    }

    /**
     * Camera permission is requested first; denial completes the callback with null, which the
     * WebView treats as a cancelled pick, and a grant continues to launchFileChooser. Returning
     * true commits this client to calling the callback.
     */
    @Override
    public boolean onShowFileChooser(final WebView webView,
                                     final ValueCallback<Uri[]> filePathCallback,
                                     final WebChromeClient.FileChooserParams fileChooserParams) {
      TLogWrapper.logTagged(TAG, "file select request");
      PermissionChecker.request(new PermissionRequest.Builder()
          .with(ApplyCardAndLoanWebBrowserActivity.this)
          .permission("android.permission.CAMERA")
          .callback(new PermissionCallback() {
            @Override
            public void onDenied(@NonNull String[] deniedPermissions) {
              filePathCallback.onReceiveValue(null);
            }

            @Override
            public void onGranted(@NonNull String[] grantedPermissions) {
              launchFileChooser(filePathCallback, fileChooserParams);
            }
          }).build());

      return true;
    }

    /**
     * Only the first accept type is checked: a type starting with video opens video capture, and
     * anything else opens the image camera-or-gallery chooser.
     */
    public final void launchFileChooser(ValueCallback<Uri[]> filePathCallback,
                                        WebChromeClient.FileChooserParams fileChooserParams) {
      String intentType = fileChooserParams.getAcceptTypes()[0];
      if (intentType.startsWith("video")) {
        // The video branch stores the callback directly, without completing an older one as
        // openUploadChooser does.
        fileUploadCallback = filePathCallback;

        // 视频的话弹出系统录像应用
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The file name is the MD5 of the current time in milliseconds, placed under the cache
        // path as an .mp4. The capture app writes through a provider Uri, while cameraImageUri
        // keeps the plain file: Uri for the result.
        String videoFileName = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
        File videoFile = new File(StorageConstants.CACHE_PATH + videoFileName + ".mp4");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getProviderUri(activityContext, videoFile));
        cameraImageUri = Uri.fromFile(videoFile);

        // Create the chooser Intent
        Intent chooserIntent = Intent.createChooser(intent, "选择打开方式");
        startActivityForResult(chooserIntent, RESULT_CODE_UPLOAD_CHOOSER);
      } else {
        openUploadChooser(filePathCallback);
      }
    }

  }

  /**
   * An outstanding callback is completed with null before being replaced, so the WebView is never
   * left waiting on two pickers.
   */
  public final void openUploadChooser(ValueCallback<Uri[]> callback) {
    if (fileUploadCallback != null) {
      fileUploadCallback.onReceiveValue(null);
    }
    fileUploadCallback = callback;
    openCameraOrGallery(RESULT_CODE_UPLOAD_CHOOSER);
  }

  /**
   * The chooser offers the gallery picker plus the capture intent as an initial entry, and the
   * result returns under resultCode. On denial nothing is launched and fileUploadCallback stays
   * pending until another chooser replaces it.
   */
  public final void openCameraOrGallery(final int resultCode) {
    PermissionChecker.request(new PermissionRequest.Builder()
        .with(ApplyCardAndLoanWebBrowserActivity.this)
        .permission("android.permission.CAMERA")
        .callback(new PermissionCallback() {
          @Override
          public void onDenied(@NonNull String[] deniedPermissions) {
          }

          @Override
          public void onGranted(@NonNull String[] grantedPermissions) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String imageFileName = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
            File imageFile = new File(StorageConstants.CACHE_PATH + imageFileName + ".jpg");
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getProviderUri(activityContext, imageFile));
            cameraImageUri = Uri.fromFile(imageFile);

            Intent selectIntent = new Intent();
            selectIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            selectIntent.setAction(Intent.ACTION_GET_CONTENT);

            // Create the chooser Intent
            Intent chooserIntent = Intent.createChooser(selectIntent, "选择打开方式");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            chooserIntent.putExtra(Intent.EXTRA_INTENT, selectIntent);
            startActivityForResult(chooserIntent, resultCode);
          }
        }).build());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Codes 5, 100 and 102 are forwarded unchanged to the web client's activity result
        // handler.
        case 5:
        case 100:
        case 102: {
          TLogWrapper.logTagged(TAG, "REQUEST_CODE: " + requestCode);
          applyWebView.getFenritraWebViewClientExt().getActivityResultHandler().onActivityResult(requestCode, resultCode, data);
          break;
        }
        // Codes 2 and 3 only tell the web view that an import finished.
        case 2:
        case 3: {
          applyWebView.notifyImportDone();
          break;
        }
        case RESULT_CODE_LOAN_SDK: {
          applyWebView.loadUrl("javascript:window.onPreLoanCheckResult()");
          break;
        }
      }
    } else {
      // Example: the loan SDK returns a code that is neither OK nor cancel, with product, apCode
      // and resultCodeDescription extras; each is URI-encoded into loan/exception/error.html under
      // ApiUrls.BASE_URL and that page is loaded.
      if (requestCode == RESULT_CODE_LOAN_SDK && resultCode != Activity.RESULT_CANCELED) {
        /*loan sdk进行风控校验错误处理*/
        String product = data.getStringExtra("product");
        String apCode = data.getStringExtra("apCode");
        String resultCodeDescription = data.getStringExtra("resultCodeDescription");
        String errorUrl = ApiUrls.BASE_URL + "loan/exception/error.html?productCode=" + Uri.encode(product) +
          "&errorCode=" + Uri.encode(apCode) + "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
        applyWebView.loadUrl(errorUrl);
      }
    }

    // The file-result handling below runs after the switch for every request code, whether OK or
    // not.
    if (requestCode == RESULT_CODE_FILE_SELECTED && resultCode == RESULT_OK) {
      if (filePathCallback == null) return;
      Uri uri = this.cameraImageUri;
      if (data != null && data.getData() != null) {
        uri = data.getData();
      }

      if (uri != null) {
        String path = PhotoPathHelper.getPathFromUri(this, uri);
        if (!StringUtils.isEmpty(path)) {
          uri = Uri.parse("file:///" + path);
        }
      }
      filePathCallback.onReceiveValue(uri);
      filePathCallback = null;
    } else if (requestCode == RESULT_CODE_UPLOAD_CHOOSER && fileUploadCallback != null) {
      Uri[] uris = null;
      if (resultCode == RESULT_OK) {
        if (data != null && data.getData() != null) {
          uris = new Uri[]{data.getData()};
        } else {
          uris = new Uri[]{cameraImageUri};
        }
      }
      // uris 为空相当于选择了取消，不空则是选择的那个图片文件
      fileUploadCallback.onReceiveValue(uris);
      fileUploadCallback = null;
    } else {
      // Any other result completes a pending single-file callback with null and clears it.
      if (filePathCallback != null) {
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
      }
    }
  }

  /**
   * Bridge registered as hzins; lets a page start an Alipay payment and get the status back
   * through its payState function.
   */
  public class HzinsJsInterface {

    /**
     * Expects JSON whose data field is the order string for PayTask. The trust check runs on the
     * UI thread first, and only then is the payment task handed to TaskScheduler; a missing data
     * field throws JSONException, which is logged.
     */
    @JavascriptInterface
    public void aliPay(final String jsonString) {
      // 只有可信页面可以发起支付（页面地址在主线程读取）
      final Runnable payTask = new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject result = new JSONObject(jsonString);
            String orderInfo1 = result.getString("data");
            PayTask alipay = new PayTask(activity);
            // pay returns only when the payment flow ends, so the outcome is posted back to the UI
            // thread before touching toasts or the web view.
            final String resultInfo = alipay.pay(orderInfo1, true);

            final PayResult payResult = new PayResult(resultInfo);
            final String resultStatus = payResult.getResultStatus();

            if (activity != null) {
              activity.runOnUiThread(new Runnable() {
                public void run() {
                  // Statuses 4000 and 6001 only show toasts; every other status becomes the
                  // argument of the page's payState, so a status of 7 loads
                  // javascript:payState(7).
                  if ("4000".equals(resultStatus)) {
                    ToastUtils.show("支付未成功,请确保安装了最新版支付宝APP");
                  } else if ("6001".equals(resultStatus)) {
                    ToastUtils.show("支付取消");
                  } else { //各种支付-成功/失败，统一调通知页面方法
                    final String url = String.format("javascript:payState(%s)", resultStatus);
                    applyWebView.loadUrl(url);
                  }
                }
              });
            }
          } catch (JSONException e) {
            TLogWrapper.logException("\u5176\u4ed6", "MyMoneySms", TAG, e);
          }
        }
      };
      applyWebView.post(new Runnable() {
        @Override
        public void run() {
          if (UrlTrustChecker.isTrustedUrl(applyWebView.getUrl())) {
            TaskScheduler.execute(payTask);
          }
        }
      });
    }
  }

  /**
   * Builds share content from the arguments and opens ShareHelper; outcomes are reported only as
   * toasts, with copy-link and SMS getting their own success messages and a failure showing the
   * platform message when present.
   */
  public final void shareLink(String title, String desc, String url) {
    ShareContentBuilder shareContent = new ShareContentBuilder();
    shareContent.setTitle(title);
    shareContent.setContent(desc);
    shareContent.setUrl(url);
    new ShareHelper(activityContext).share(shareContent.build(), new ShareListener() {
      @Override
      public void onShareStart(SharePlatform shareTarget) {
      }

      @Override
      public void onShareFailed(SharePlatform shareTarget, int code, String message) {
        if (TextUtils.isEmpty(message)) {
          ToastUtils.show("分享失败");
        } else {
          ToastUtils.show(message);
        }
      }

      @Override
      public void onShareSuccess(SharePlatform shareTarget) {
        if (shareTarget == SharePlatform.COPYLINK) {
          ToastUtils.show("复制链接成功");
        } else if (shareTarget == SharePlatform.SMS) {
          ToastUtils.show("短信分享成功");
        } else {
          ToastUtils.show("分享成功");
        }
      }
    });
  }

  /**
   * 显示反馈按钮
   */
  public final void showFeedbackButton() {
    // Sets the right text button to the label hideFeedbackButton compares against; a tap opens the
    // feedback URL in a new task through openInNewTask.
    titleBar.setRightVisibility(View.VISIBLE);
    titleBar.setRightClickListener(this::openFeedbackPage);
    titleBar.setRightText("\u53cd\u9988");
  }
}

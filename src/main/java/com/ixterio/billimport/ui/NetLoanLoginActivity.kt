/*
 * Hosts a WebView login page for importing net loan bills and bridges it to the import engine. The
 * page talks to the activity by navigating to "fenritra" scheme URLs, which
 * shouldOverrideUrlLoading catches. One such URL carries login info as JSON, which becomes a
 * NetLoanLoginParam and starts an import job. Another asks for device details, which go back to
 * the page through a JavaScript call. Once the import starts, the activity listens for engine
 * callbacks and drives a loading dialog from them. It moves to the progress screen on login
 * success and closes on the import-finished event.
 */
package com.ixterio.billimport.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityWebviewBinding
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLogonVo
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiUrlConfig
import unnamed.AppDeviceInfo
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.ImportNavigatorHolder
import unnamed.JobDispatchCenter
import unnamed.LoadingDialog
import unnamed.TLogWrapper
import unnamed.NetLoanImportListener
import unnamed.NetworkTypeUtil
import unnamed.UiMessageHelper

/**
 * Registers itself as a net loan state listener only when an import begins, and removes itself in
 * onDestroy.
 */
class NetLoanLoginActivity : ImportBaseToolbarActivity(), NetLoanImportListener {
  private var loanName: String? = null
  private var bankCode: String? = null
  private lateinit var binding: BillimportActivityWebviewBinding
  /**
   * Holds the last progress value the WebView reported. onPageStarted resets it to 0, so the bar
   * is hidden once per page load.
   */
  private var progress = 0
  private var loadingDialog: LoadingDialog? = null
  /**
   * Starts as the base URL. onCreate appends the login path and loan query, and isFromLoginPage
   * compares page origins against the result.
   */
  var url = ApiUrlConfig.getNetLoanBaseUrl()
  /**
   * Show and dismiss requests both go through this main-thread handler, and each cancels the
   * other's pending post, so the most recent request wins.
   */
  private val handler = Handler(Looper.getMainLooper())

  override fun onNetLoanLoggedIn(loginParam: NetLoanLoginParam, baseLoginInfo: BaseLoginInfo) {
    dismissLoadingDialogDelayed()
  }

  /**
   * Clears any pending show first, so a show posted just before this cannot reopen the dialog
   * after it is dismissed.
   */
  private fun dismissLoadingDialogDelayed() {
    handler.removeCallbacksAndMessages(null)
    handler.post { this.dismissLoadingDialog() }
  }

  /**
   * Dropping the reference makes the next show create a new dialog instead of reusing the
   * dismissed one.
   */
  private fun dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog!!.dismiss()
      loadingDialog = null
    }
  }

  /**
   * If a put throws, the error is logged and the fields added so far are still sent.
   */
  private fun sendUserInfoToPage() {
    val jsonUserInfo = JSONObject()
    try {
      jsonUserInfo.put("channel", AppDeviceInfo.getChannel())
      jsonUserInfo.put("UDID", AppDeviceInfo.deviceId)
      jsonUserInfo.put("language", context.resources.configuration.locale.language)
      jsonUserInfo.put("deviceModel", AppDeviceInfo.model)
      jsonUserInfo.put("client_osversion", AppDeviceInfo.getOsVersion())
      jsonUserInfo.put("os", "Android")
      jsonUserInfo.put("appCnName", AppDeviceInfo.getProductName())
      jsonUserInfo.put("version", AppDeviceInfo.getVersion())
    } catch (e: JSONException) {
      TLogWrapper.error("NetLoanLoginActivity", e)
    }

    // The JSON text is placed unquoted, so the page receives an object literal, for example
    // window.getUserInfo({"os":"Android",...}).
    binding.webView.loadUrl(
      String.format(
        "javascript:window.getUserInfo(%s);",
        *arrayOf<Any?>(jsonUserInfo.toString())
      )
    )
  }

  /**
   * Does nothing when the info parameter is missing or empty. It also stops when there is no
   * network or an import is already running. A JSON error is logged and no import starts.
   */
  private fun handleLoginInfo(uri: Uri) {
    val loginInfo = uri.getQueryParameter("info")
    TLogWrapper.debug("NetLoanLoginActivity", "loginInfo received")
    if (!TextUtils.isEmpty(loginInfo)) {
      if (!NetworkTypeUtil.isNetworkAvailable(this)) {
        UiMessageHelper.showToast("网络暂不可用，请检查网络情况")
        return
      }
      if (ImportJobEngine2.isImporting) {
        UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
        return
      }
      if (!UiMessageHelper.isNetworkAvailable(this)) {
        return
      }
      try {
        val jsonLoginInfo = JSONObject(loginInfo)
        val loanName = jsonLoginInfo.optString("loanname")
        val loanCode = jsonLoginInfo.optString("loancode")
        val userName = jsonLoginInfo.optString("userName")
        val password = jsonLoginInfo.optString("password")
        // Gives 0 when loginType is absent.
        val loginType = jsonLoginInfo.optInt("loginType")
        val entryFlag = jsonLoginInfo.optString("entry")
        val extraParam = jsonLoginInfo.optString("extraParam")
        var entry = entryFlag
        // The entry given inside extraParam takes precedence
        if (!TextUtils.isEmpty(extraParam)) {
          // If extraParam is non-empty but has no entry, entry becomes empty and the version is 0,
          // even when a top-level entry was set. If extraParam is not valid JSON, the outer catch
          // skips the import.
          entry = JSONObject(extraParam).optString("entry")
        }
        // For example "3" gives 3, while empty or non-numeric text such as "abc" gives 0; the
        // non-numeric case is also logged.
        val entryVersion = try {
          if (TextUtils.isEmpty(entry)) 0 else entry.toInt()
        } catch (e: NumberFormatException) {
          TLogWrapper.error("NetLoanLoginActivity", e)
          0
        }

        val logonVo = NetLoanLogonVo(userName, password, loanCode)
        val loginInfoVo = NetLoanLoginInfoVo(logonVo)
        loginInfoVo.setLoginType(loginType)
        loginInfoVo.setLoanName(loanName)
        loginInfoVo.setEntry(entryVersion)
        val netLoanLoginParam = NetLoanLoginParam.createFromVo(loginInfoVo)
        // The listener is registered before the job starts, so progress callbacks from the engine
        // reach this activity.
        beginImport()
        showLoadingDialogIfNeeded()
        ImportNavigatorHolder.onDetach()
        ImportJobEngine2.startNetLoanBillImport(netLoanLoginParam)
      } catch (e: JSONException) {
        TLogWrapper.error("NetLoanLoginActivity", e)
      }

    }
  }

  /**
   * Compares the current page's host (ignoring case), scheme and port with the url field. Returns
   * false when either URL lacks what is needed. An explicit port never matches an implicit one,
   * since Uri reports -1 when no port is given.
   */
  private fun isFromLoginPage(view: WebView): Boolean {
    val pageUri = view.url?.let { Uri.parse(it) } ?: return false
    val baseUri = Uri.parse(url)
    val baseHost = baseUri.host ?: return false
    return baseHost.equals(pageUri.host, ignoreCase = true) &&
      baseUri.scheme.equals(pageUri.scheme, ignoreCase = true) &&
      baseUri.port == pageUri.port
  }

  private fun beginImport() {
    ImportListenerManager.addNetLoanStateListener(this)
    // onDestroy resets this flag to false.
    JobDispatchCenter.isFirstImport = true
  }

  /**
   * Skips when the activity is going away or the dialog is already showing. It also cancels a
   * pending dismiss.
   */
  private fun showLoadingDialogIfNeeded() {
    if (!this.isDestroyed && !isFinishing) {
      if (loadingDialog == null || !loadingDialog!!.isShowing) {
        handler.removeCallbacksAndMessages(null)
        handler.post { this.showLoadingDialog() }
      }
    }
  }

  /**
   * A dialog that exists but is hidden is reused, with its message reset.
   */
  private fun showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.show(this, "正在登录")
    } else {
      loadingDialog!!.setMessage("正在登录")
      loadingDialog!!.show()
    }
  }

  /**
   * Dismisses the dialog whether or not the import succeeded.
   */
  override fun onNetLoanImportFinished(
    success: Boolean,
    message: String,
    billImportResult: BillImportResult,
    loginParam: NetLoanLoginParam
  ) {
    dismissLoadingDialogDelayed()
  }

  override fun getKeys(): Array<String> {
    return arrayOf("bill_import_finished")
  }

  /**
   * Only the event named in getKeys closes the activity.
   */
  override fun onResult(event: String, eventArgs: Bundle) {
    if ("bill_import_finished" == event) {
      finish()
    }
  }

  private fun initWebView() {
    binding.webView.setHorizontalScrollBarEnabled(false)
    /* 设置WebViewClient */
    binding.webView.setWebViewClient(object : WebViewClient() {
      override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        binding.progressBar.visibility = View.GONE
      }

      override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The bar is shown only with a network connection. Progress resets so reaching 100 hides
        // it again.
        if (NetworkTypeUtil.isNetworkAvailable(this@NetLoanLoginActivity)) {
          binding.progressBar.visibility = View.VISIBLE
          progress = 0
        }
      }

      override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
      ) {
        super.onReceivedError(view, request, error)
        binding.progressBar.visibility = View.GONE
      }

      override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
      ) {
        super.onReceivedHttpError(view, request, errorResponse)
        binding.progressBar.visibility = View.GONE
      }

      // Returning true stops the WebView from loading the URL. Every fenritra URL and every
      // unknown scheme is consumed. Only http and https go to the default handling. The log drops
      // the query string, so the info parameter holding the password is not logged.
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        TLogWrapper.debug("NetLoanLoginActivity", "url is: " + url.substringBefore('?'))
        var result = true
        val uri = Uri.parse(url)
        // A fenritra URL requested while the current page's origin differs from the login URL is
        // swallowed without action.
        if (uri.scheme == "fenritra" && !isFromLoginPage(view)) {
          return result
        }
        if (uri.scheme == "fenritra" && "/getNetLoanLoginInfo" == uri.path) {
          handleLoginInfo(uri)
        } else if (uri.scheme == "fenritra" && "/getUserInfo" == uri.path) {
          // 向界面发送用户信息
          sendUserInfoToPage()
        } else if (uri.scheme == "fenritra" && "/contact" == uri.path) {
          // Runs the second member of the pair returned by loadAdData, if one is present.
          UiMessageHelper.loadAdData(this@NetLoanLoginActivity)?.second?.invoke()
        } else if (uri.scheme == "http" || uri.scheme == "https") {
          return super.shouldOverrideUrlLoading(view, url)
        }
        return result
      }
    })
    /* 设置WebChromeClient */
    binding.webView.setWebChromeClient(object : WebChromeClient() {
      override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The progress check makes the bar hide only on the first report of 100 after each page
        // start.
        if (newProgress == 100 && newProgress != progress) {
          progress = 100
          binding.progressBar.visibility =
            View.GONE
        }
      }

      override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        if (!TextUtils.isEmpty(title)) {
          // Empty titles leave the previous activity title in place.
          this@NetLoanLoginActivity.title = title
        }
      }
    })
    val settings = binding.webView.getSettings()
    settings.setSupportZoom(false)
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
    settings.setSupportMultipleWindows(false)
    settings.setDomStorageEnabled(true)
    settings.setJavaScriptEnabled(true)
    settings.setSavePassword(false)
    settings.setSaveFormData(false)
    // The app suffix is appended to the default user agent, not replacing it.
    val append = settings.getUserAgentString()
    settings.setUserAgentString(append + AppDeviceInfo.getUserAgentSuffix())
    settings.setCacheMode(WebSettings.LOAD_DEFAULT)
    // Loads the full login URL, which depends on onCreate having extended url first.
    binding.webView.loadUrl(url)
  }

  /**
   * Steps back through the page history before closing the activity.
   */
  override fun onBackPressed() {
    if (binding.webView.canGoBack()) {
      binding.webView.goBack()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = BillimportActivityWebviewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val loanMessage = intent.getStringExtra("extra_loan_param")
    this.loanName = intent.getStringExtra("extra_loan_name")
    this.bankCode = intent.getStringExtra("extra_bank_code")
    this.url = url + "login?" + loanMessage
    TLogWrapper.debug("NetLoanLoginActivity", "netloan login url: $url")
    initWebView()
  }

  /**
   * Unregisters and resets the flag before tearing down the WebView. Teardown errors are logged,
   * so super.onDestroy still runs.
   */
  override fun onDestroy() {
    ImportListenerManager.removeNetLoanStateListener(this)
    JobDispatchCenter.isFirstImport = false
    try {
      binding.webView.webChromeClient = null
      binding.webView.stopLoading()
      binding.webView.clearCache(true)
      binding.webView.clearFormData()
      binding.webView.clearHistory()
      binding.webView.clearMatches()
      binding.webView.clearSslPreferences()
      binding.webView.removeAllViews()
      binding.webView.destroy()
    } catch (e: Exception) {
      TLogWrapper.error("NetLoanLoginActivity", e)
    }

    super.onDestroy()
  }

  /**
   * On the login-success text, closes the dialog, opens the progress screen for loanName and
   * finishes. On the two failure and cancel texts, leaves the dialog as it is. On any other step,
   * shows the dialog.
   */
  private fun onProgressChange(progress: String) {
    TLogWrapper.debug("NetLoanLoginActivity", "onProgressChange: $progress")
    if ("登录成功" == progress) {
      dismissLoadingDialogDelayed()
      ImportProgressActivity.startWithImportName(context, loanName)
      finish()
    } else if ("刷新失败，请重试" != progress && "已取消刷新" != progress) {
      showLoadingDialogIfNeeded()
    }
  }

  /**
   * loginIdentify is ignored, and only the step text is used.
   */
  override fun onProgressUpdate(loginIdentify: String, importStep: String) {
    onProgressChange(importStep)
  }

  companion object {
    /**
     * Builds the query that onCreate appends to the login URL, with values inserted as given. For
     * example ("A","B","1") gives "loanname=A&loancode=B&loginType=1", and a null loginType leaves
     * that part out.
     */
    fun start(context: Context, loanName: String, loanCode: String, loginType: String?) {
      val intent = Intent(context, NetLoanLoginActivity::class.java)
      val loanParam = "loanname=$loanName&loancode=$loanCode"
      intent.putExtra(
        "extra_loan_param",
        if (loginType != null) "$loanParam&loginType=$loginType" else loanParam
      )
      intent.putExtra("extra_loan_name", loanName)
      intent.putExtra("extra_bank_code", loanCode)
      context.startActivity(intent)
    }
  }
}

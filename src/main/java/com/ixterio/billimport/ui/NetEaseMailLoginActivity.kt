package com.ixterio.billimport.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.ixterio.billimport.R
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityWebviewBinding
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AlertDialogBuilder
import unnamed.ExitReason
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.JobDispatchCenter
import unnamed.TLogWrapper as Logger
import unnamed.ScriptConfig
import unnamed.StringUtils
import unnamed.AppExecutors
import unnamed.ToastUtils
import unnamed.UiMessageHelper

class NetEaseMailLoginActivity : ImportBaseToolbarActivity() {

    private var emailLoginInfo: EmailLoginInfoVo? = null
    // 登录脚本配置
    private var scriptConfig: ScriptConfig? = null
    // 是否通过 startForResult 启动
    private var previous: Boolean = false
    // 登录成功标志
    private var loginDone = false
    private lateinit var binding :BillimportActivityWebviewBinding
    // 登陆信息
    private var logon: EmailLogonVo = EmailLogonVo("", "")
    // 是否是新登陆的邮箱
    private var isNewLogin = true
    private var mailDomain: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val logonParamVo = this.intent.getParcelableExtra<EmailLoginInfoVo>("loginParamVo")
        emailLoginInfo = logonParamVo
        if (logonParamVo == null) {
            this.mailDomain = intent.getStringExtra("mailType") ?: ""
            // New logins accept only 163.com or 126.com.
            if (TextUtils.isEmpty(this.mailDomain) || "163.com" != mailDomain && "126.com" != mailDomain) {
                UiMessageHelper.showToast("参数异常")
                this.onBackPressed()
                return
            }
            isNewLogin = true
        } else {
            this.previous = intent.getBooleanExtra("previous", false)
            isNewLogin = false
            this.logon = logonParamVo.logon
            val loginName = this.logon.loginName
            this.mailDomain = loginName?.substringAfter("@") ?: ""
        }
        this.setupWebView()
    }

    private val callback by lazy {
        UiMessageHelper.loadAdData(context)
    }

    override fun buildMenuItems(menuItemList: ArrayList<AlertDialogBuilder>): Boolean {
        // A single menu item is added only when a callback exists. accept then runs the callback
        // action for any item.
        if (null != callback) {
            val ih = AlertDialogBuilder(context, 0, "")
            ih.icon = ContextCompat.getDrawable(context, R.drawable.billimport_icon_customer)
            menuItemList.add(ih)
        }
        return true
    }

    override fun accept(menuItem: AlertDialogBuilder): Boolean {
        return if (null != callback) {
            callback?.second?.invoke()
            true
        } else super.accept(menuItem)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        setTitle("网易邮箱直连导入")
        binding.webView.isHorizontalScrollBarEnabled = false

        // 设置WebViewClient, 主要是设置跳转监听
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                Logger.debug(TAG, "url is: $url")
                if (!loginDone) {
                    // Only the first navigation whose URL contains the config domain counts as a
                    // successful login, and loginDone keeps it from being handled twice. Returning
                    // true stops the WebView from loading that URL. onLoginSuccess must run before
                    // completeLogin, because completeLogin builds emailLoginInfo from logon, which
                    // needs the cookies and sid set first.
                    if (url.contains(scriptConfig!!.domain!!)) {
                        loginDone = true
                        onLoginSuccess(url)
                        completeLogin()
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
                if (!loginDone) {
                    // Scripts run only on the login page. Stored credentials are filled in only
                    // when re-logging in, but postLoadScript runs for every visit.
                    if (url.contains(scriptConfig!!.url!!)) {
                        if (!isNewLogin) {
                            val script = fillTemplate(
                                scriptConfig!!.loginScript!!,
                                logon.loginName ?: "",
                                logon.pwd ?: ""
                            )
                            view.evaluateJavascript(script, null)
                        }
                        view.evaluateJavascript(scriptConfig!!.postLoadScript, null)
                    }
                }
            }
        }

        // 设置WebChromeClient, 主要是获取输入框信息
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
                // Same prefix handling as the ConsoleMessage overload, without the click tracking.
                if (!TextUtils.isEmpty(message) && message.contains("fenritraPwd:")) {
                    logon.pwd = Regex("fenritraPwd:").replace(message, "")
                }
                if (!TextUtils.isEmpty(message) && message.contains("fenritraAccount:")) {
                    logon.loginName = Regex("fenritraAccount:").replace(message, "") + "@" + mailDomain
                }
                super.onConsoleMessage(message, lineNumber, sourceID)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val s = consoleMessage.message()
                if (!TextUtils.isEmpty(s) && s.contains("fenritraPwd:")) {
                    trackLoginClick()
                    logon.pwd = Regex("fenritraPwd:").replace(s, "")
                }
                if (!TextUtils.isEmpty(s) && s.contains("fenritraAccount:")) {
                    logon.loginName = Regex("fenritraAccount:").replace(s, "") + "@" + mailDomain
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // Cookies, cache and history are wiped before anything loads, so the cookies read in
        // onLoginSuccess come only from this login.
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeExpiredCookie()
        cookieManager.removeSessionCookie()
        val settings = binding.webView.settings
        settings.setSupportZoom(false)
        settings.mixedContentMode = 0
        settings.setSupportMultipleWindows(false)
        settings.javaScriptEnabled = true
        settings.savePassword = false
        settings.saveFormData = false
        settings.domStorageEnabled = true
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearMatches()
        binding.webView.clearSslPreferences()
        // Loading starts last. The page itself is loaded only from the handler, once scriptConfig
        // is set, and the client callbacks read scriptConfig.
        loadScriptAsync()
    }

    private fun trackLoginClick() {
        if ("163.com" == mailDomain) {
            UiMessageHelper.buriedPoint("click", "163mail_login", "163mail_login")
        } else {
            UiMessageHelper.buriedPoint("click", "126mail_login", "126mail_login")
        }
    }

    private fun loadScriptAsync() {
        AppExecutors.executor.execute { loadScript() }
    }

    private fun loadScript() {
        // Config is looked up by "@" plus the domain, and is rebuilt from the domain if it is
        // missing or invalid.
        scriptConfig = ScriptConfig.find("@$mailDomain")
        if (null == scriptConfig || !scriptConfig!!.isValid) {
            scriptConfig = ScriptConfig.create(mailDomain)
        }
        // The result is posted to the main-thread handler, because the WebView may only be touched
        // on the UI thread.
        val message = handler.obtainMessage(MSG_SCRIPT_READY)
        handler.sendMessage(message)
    }

    private fun completeLogin() {
        emailLoginInfo = EmailLoginInfoVo(logon)
        if (StringUtils.isEmpty(logon.loginName)) {
            ToastUtils.show("邮箱登陆账号为空，请重新登陆")
            finish()
            return
        }
        // A re-login not started via startForResult only ends its dispatch with FINISH, and no
        // progress screen is opened.
        if (!isNewLogin && !previous) {
            JobDispatchCenter.endDispatch(emailLoginInfo!!, ExitReason.FINISH)
            finish()
            return
        }
        // New logins and result-started re-logins go on to the import progress screen and report
        // RESULT_OK.
        ImportJobEngine2.registerListeners()
        ImportProgressActivity.startWithMailInfo(this, emailLoginInfo!!)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onLoginSuccess(url: String) {
        Logger.debug(TAG, "网易邮箱登录成功")
        val cookieManager = CookieManager.getInstance()
        if (StringUtils.isEmpty(logon.loginName)) {
            ToastUtils.show("邮箱登陆账号为空")
            return
        }
        val loginName = logon.loginName
        val mailHost = buildMailHost(loginName!!)
        // Stored as a one-element array, such as [{"domain":"mail.163.com","value":"<cookie
        // header>"}]. The sid field holds the whole success URL.
        val cookies = cookieManager.getCookie("https://$mailHost")
        val cookieEntry = JSONObject()
        try {
            cookieEntry.put("domain", mailHost)
            cookieEntry.put("value", cookies)
        } catch (e: JSONException) {
            Logger.error(TAG, e)
        }
        val jsonArray = JSONArray()
        jsonArray.put(cookieEntry)
        logon.cookies = jsonArray.toString()
        logon.sid = url
    }

    // 取登录名中 @ 之后的域名，拼成 "mail." 开头的邮箱主机名
    private fun buildMailHost(loginName: String): String {
        val parts = Regex("@").split(loginName, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        return "mail." + parts[1]
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        // Only re-logins have a dispatch to end and a card progress to report as cancelled.
        if (!isNewLogin) {
            JobDispatchCenter.endDispatch(emailLoginInfo!!, ExitReason.CANCEL)
            ImportListenerManager.notifyCardProgressChange(
                emailLoginInfo!!.identify,
                "已取消刷新"
            )
        }
    }

    override fun onDestroy() {
        try {
            // The chrome client is detached first so that console callbacks stop writing to logon
            // while the WebView is being torn down. destroy comes last.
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
            Logger.error(TAG, e)
        }

        super.onDestroy()
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SCRIPT_READY -> {
                    if (null != scriptConfig && scriptConfig!!.isValid) {
                        scriptConfig?.url?.let {
                            binding.webView.loadUrl(it)
                        }

                        // mailDomain is reset from the config domain, so tracking and the account
                        // suffix use either 163.com or 126.com.
                        if (scriptConfig!!.domain!!.contains("163.com")) {
                            mailDomain = "163.com"
                        } else if (scriptConfig!!.domain!!.contains("126.com")) {
                            mailDomain = "126.com"
                        }

                        // Any domain other than 163.com is tracked as 126.
                        if (mailDomain == "163.com") {
                            UiMessageHelper.buriedPoint("view", "163mail_view", "163mail_view")
                        } else {
                            UiMessageHelper.buriedPoint("view", "126mail_view", "126mail_view")
                        }
                    } else {
                        UiMessageHelper.showToast("网易邮箱登录配置获取失败")
                        onBackPressed()
                    }
                }
                else -> {}
            }
        }
    }

    // 用账号和密码替换脚本模板中的 {0} 和 {1}
    private fun fillTemplate(template: String?, name: String, value: String): String? {
        // A null or empty template is returned unchanged.
        return if (TextUtils.isEmpty(template)) template else template!!.replace("{0}", name)
            .replace("{1}", value)
    }

    companion object Launcher {
        private const val TAG = "NetEaseMailLoginActivity"

        private const val MSG_SCRIPT_READY = 0x1

        fun startForResult(activity: Activity, mailLoginInfoVo: EmailLoginInfoVo, requestCode: Int) {
            val intent = Intent(activity, NetEaseMailLoginActivity::class.java)
            intent.putExtra("loginParamVo", mailLoginInfoVo)
            // previous=true makes completeLogin open the progress screen and set a result, even
            // for a re-login.
            intent.putExtra("previous", true)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startWithImportName(context: Context, mailType: String) {
            val intent = Intent(context, NetEaseMailLoginActivity::class.java)
            intent.putExtra("mailType", mailType)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        fun startWithMailInfo(context: Context, mailLoginInfoVo: EmailLoginInfoVo) {
            val intent = Intent(context, NetEaseMailLoginActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("loginParamVo", mailLoginInfoVo)
            context.startActivity(intent)
        }
    }

}

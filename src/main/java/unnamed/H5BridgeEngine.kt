/*
 * Routes bridge requests from H5 pages in a WebView by URI path and answers each through a
 * JavaScript callback, and it also runs the photo upload flow. handleRequest parses callbackData,
 * quality and pickphotoAble into a map. showPickDialog or openGallery stores that map on the
 * singleton, then starts the camera (request code 100) or the gallery (102). The results come back
 * through processPhoto or onActivityResultPhoto, which hand imageOutputFile to processImageAsync
 * on a thread pool; it reads the stored map and posts window.onReceivePhoto back on the WebView's
 * thread. queryParams and imageOutputFile are lateinit, so a pick call and a file choice must come
 * before processing.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.TextView

import androidx.core.content.FileProvider

import com.beltezo.sms.pro.huawei.R

import java.io.File
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * H5 桥接请求引擎。
 *
 * 功能：处理 H5 容器发出的协议请求，
 * 支持图片上传（相机/相册）、用户信息获取、位置查询、
 * 刘海屏信息、联系人授权等请求。
 */
class H5BridgeEngine private constructor() {

    /** 上次请求的查询参数。 */
    private lateinit var queryParams: HashMap<String, String>

    /** 最终生成或选择的图片文件。 */
    private lateinit var imageOutputFile: File

    /** 是否将图片数据 URL 编码后再回传给 H5。 */
    private var encodeResult: Boolean = false

    /**
     * The single lazily built instance means every bridge request and activity result shares the
     * same queryParams, imageOutputFile and encodeResult, so a later pick request overwrites an
     * earlier one's state.
     */
    companion object {

        /** 单例实例（懒加载，线程安全）。 */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // With a private constructor, this lambda is the only place the engine is created, and
            // the SYNCHRONIZED lazy runs it at most once.
            H5BridgeEngine()
        }

        /** 获取单例实例。 */
        @JvmStatic
        fun getInstance(): H5BridgeEngine = lazyInstance.value

        /** 已知的 H5 协议路径，其余路径会被记录。 */
        private val SUPPORTED_PATHS = listOf(
            "/getUserInfo",
            "/hasNotch",
            "/getCardInfo",
            "/getCurrentBankName",
            "/fetchExtraData",
            "/getlocation",
            "/feedbackSuccess",
            "/onGetDataSource",
            "/getLoadInfo",
            "/getEncryptedData",
            "/scanBankCard",
            "/getUserInfo/loan",
            "/openCameraWithoutEncoding"
        )
    }

    // ─── 公共接口 ──────────────────────────────────────────────────────────────

    /**
     * 向 WebView 发送 JavaScript 回调。
     *
     * @param webView    目标 WebView
     * @param jsCallback JavaScript 回调字符串（如 `javascript:onFoo('bar')`）
     */
    fun postJs(webView: WebView, jsCallback: String) {
        // post queues the load onto the WebView's thread, so postJs may be called from any thread;
        // the log line runs after the load is started.
        webView.post {
            webView.loadUrl(jsCallback)
            TLogWrapper.logTagged("FenriTraApiRequestEngine", "Callback js: $jsCallback")
        }
    }

    /**
     * 压缩当前图片并发送给 H5。
     *
     * @param webView    目标 WebView
     * @param maxWidth   最大输出宽度
     * @param maxHeight  最大输出高度
     */
    fun processPhoto(webView: WebView, maxWidth: Int, maxHeight: Int) {
        // Relies on the imageOutputFile that launchCamera chose before starting the capture, so it
        // fits only after a camera launch on this instance.
        processImageAsync(webView, maxWidth, maxHeight)
    }

    /**
     * 处理 Activity 返回的图片文件。
     *
     * @param requestCode Activity 请求码
     * @param data        返回的意图
     * @param webView     目标 WebView
     * @param maxWidth    最大输出宽度
     * @param maxHeight   最大输出高度
     */
    fun onActivityResultPhoto(
        requestCode: Int,
        data: Intent?,
        webView: WebView,
        maxWidth: Int,
        maxHeight: Int
    ) {
        // requestCode is not read; a null intent or null data shows the same toast and returns,
        // and the page gets no onReceivePhoto call.
        if (data == null) {
            ToastUtils.show("选择图片文件出错")
            return
        }

        val uri = data.data
        if (uri == null) {
            ToastUtils.show("选择图片文件出错")
            return
        }

        // 根据 Uri scheme 解析文件路径
        val path = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            UrlResolver.getFilePath(uri, AppContextHolder.getContext())
        } else {
            uri.path
        }

        // Replaces any earlier camera target, so the picked file is what processImageAsync
        // encodes.
        if (path != null) {
            imageOutputFile = File(path)
            processImageAsync(webView, maxWidth, maxHeight)
        } else {
            ToastUtils.show("选择图片文件不正确")
        }
    }

    /**
     * 显示拍照/相册选择对话框。
     *
     * @param activity      宿主 Activity
     * @param queryParams   请求的查询参数
     * @param encodeResult  是否对图片结果编码
     */
    fun showPickDialog(
        activity: Activity,
        queryParams: HashMap<String, String>,
        encodeResult: Boolean
    ) {
        // Kept on the singleton because processImageAsync reads them later, on a worker thread,
        // after the activity result arrives.
        this.queryParams = queryParams
        this.encodeResult = encodeResult

        // Only the exact string "1" shows the chooser; a missing, empty or other value goes
        // straight to the camera permission flow.
        if ("1" == queryParams["pickphotoAble"]) {
            // 允许用户选择拍照或相册
            val dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_upload_picture, null)

            // The returned Dialog is not kept; each button dismisses it itself.
            buildPickDialog(
                context = activity,
                view = dialogView,
                onCameraClick = { _, _ -> requestCameraPermission(activity) },
                onAlbumClick = { _, _ ->
                    val params = this.queryParams
                    openGallery(activity, params)
                }
            )
        } else {
            // 直接打开相机
            requestCameraPermission(activity)
        }
    }

    /**
     * 打开系统相册。
     *
     * @param activity    宿主 Activity
     * @param queryParams 请求参数
     */
    fun openGallery(activity: Activity, queryParams: HashMap<String, String>) {
        val intent = Intent().apply {
            type = "image/*"
            // The qualified receiver is needed because the parameter of the same name shadows the
            // field; storing it lets processImageAsync read callbackData and quality for the
            // gallery result.
            this@H5BridgeEngine.queryParams = queryParams
            action = Intent.ACTION_GET_CONTENT
        }
        // Request code 102 marks gallery results; onActivityResultPhoto does not check codes, so
        // the host must route results to it.
        activity.startActivityForResult(intent, 102)
    }

    /**
     * 处理 H5 发起的协议请求。
     *
     * @param webView WebView 实例
     * @param uri     请求 URI
     * @return        是否已处理该请求
     */
    fun handleRequest(webView: WebView, uri: Uri): Boolean {
        // A null path becomes empty and is rejected just below with false, meaning not handled.
        val path = uri.path ?: ""

        // 若 path 为空则跳过桥接
        if (StringUtils.isEmpty(path)) {
            TLogWrapper.logPrefixed("MyMoneySms", "FenriTraApiRequestEngine", "error: request path is null")
            return false
        }

        // 解析通用参数
        val params = HashMap<String, String>().also {
            val callbackData = uri.getQueryParameter("callbackData") ?: ""
            val quality = uri.getQueryParameter("quality") ?: ""
            val allow = uri.getQueryParameter("pickphotoAble") ?: ""

            if (!TextUtils.isEmpty(callbackData)) it["callbackData"] = callbackData
            if (!TextUtils.isEmpty(quality)) it["quality"] = quality
            if (!TextUtils.isEmpty(allow)) it["pickphotoAble"] = allow
        }

        // 记录未知协议路径
        if (path !in SUPPORTED_PATHS) {
            // SUPPORTED_PATHS only drives this log; routing below is separate, so /pickContacts is
            // logged yet handled, while /getCardInfo is listed but falls to else and returns
            // false.
            TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", path)
        }

        when {
            "/onGetDataSource".startsWith(path) -> {
                TLogWrapper.logTagged("FenriTraApiRequestEngine", "/onGetDataSource - 获取数据源信息 path=$path")
                // loadType comes from parsing the whole URI string, and a missing key passes null
                // on to fetchDataSource.
                val urlParams = UrlCodecUtil.getUrlParameters(uri.toString())
                val loadType = urlParams["loadType"]
                TLogWrapper.logTagged("FenriTraApiRequestEngine", "url参数： $loadType")
                fetchDataSource(webView, loadType)
            }

            "/pickContacts" == path -> {
                TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", "To remove path：pickContacts")
                // Always replies with code 2, not authorized, without asking for any permission;
                // the callback name comes from "callback", not "cb".
                val cb = JSONObject().apply {
                    try {
                        put("code", "2")
                        put("message", "用户未授权")
                    } catch (e: JSONException) {
                        TLogWrapper.logThrowableOnly("其他", "loan", "BaseWebClientServer", e)
                    }
                }
                val jsCallback = uri.getQueryParameter("callback")
                JsHelper.executeJs(webView, jsCallback, cb.toString())
            }

            "/getlocation".equals(path, ignoreCase = true) -> {
                // 返回 result=false 的空位置信息
                sendLocationFailure(webView)
            }

            "/getUserInfo".equals(path, ignoreCase = true) -> {
                val cb = uri.getQueryParameter("cb")
                // The regex accepts identifiers or dotted chains such as app.user.onInfo; an empty
                // name or one with quotes, parentheses or % becomes onGetUserInfo before
                // sendUserInfo splices it into script text.
                var callbackName = cb ?: ""
                // 回调名只接受 JS 函数名（可带点分路径），否则使用默认回调
                if (!callbackName.matches(Regex("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*"))) {
                    callbackName = "onGetUserInfo"
                }
                sendUserInfo(webView, 0, callbackName)
            }

            "/getUserInfo/loan" == path -> {
                // Matched by exact case, unlike /getUserInfo; type 1 has no branch in
                // sendUserInfo, so this returns true but sends nothing.
                sendUserInfo(webView, 1, "onGetUserInfo4Loan")
            }

            "/getLoanInfo" == path -> {
                TLogWrapper.logWithPrefix("h5协议排查", "MyMoneySms", "FenriTraApiRequestEngine", "To remove path：getLoanInfo")
                // Not in SUPPORTED_PATHS, so this path is logged twice: once as unknown and once
                // by this note.
                sendUserInfo(webView, 2, "onGetLoanInfo")
            }

            "/openCameraWithoutEncoding" == path -> {
                val context = webView.context
                if (context is Activity) {
                    // Without an Activity context nothing happens but the request still counts as
                    // handled; false sends the Base64 string without URL encoding.
                    showPickDialog(context, params, false)
                }
            }

            "/hasNotch".equals(path, ignoreCase = true) -> {
                // The callback runs inside the try, so a JSONException skips it and the page gets
                // no onHasNotch call.
                val ret = JSONObject().apply {
                    try {
                        put("hasNotch", NotchUtils.hasNotch(webView.context))
                        put("notchHeight", NotchUtils.getNotchHeight(webView.context))
                        put("statusBarHeight", DimensionUtil.getStatusBarHeight(webView.context))
                        val retStr = this.toString()
                        JsHelper.executeJs(webView, "onHasNotch", retStr)
                    } catch (e: JSONException) {
                        TLogWrapper.logThrowableOnly("其他", "loan", "FenriTraApiRequestEngine", e)
                    }
                }
            }

            else -> return false
        }

        // Every matched branch reaches this, including branches that send nothing.
        return true
    }

    // ─── 工具方法 ──────────────────────────────────────────────────────────────

    /**
     * 构建拍照/相册选择对话框。
     */
    private fun buildPickDialog(
        context: Context,
        view: View,
        onCameraClick: DialogInterface.OnClickListener?,
        onAlbumClick: DialogInterface.OnClickListener?
    ): Dialog {
        val dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar)

        // 设置标题
        (view.findViewById<View>(R.id.title_tv) as TextView).setText("选择图片")

        // 拍照按钮
        view.findViewById<View>(R.id.camera_btn)
            .setOnClickListener { _ ->
                onCameraClick?.onClick(dialog, 0)
                // The listener runs before dismiss and receives the dialog with index 0 for camera
                // or 1 for album.
                dialog.dismiss()
            }

        // 相册按钮
        view.findViewById<View>(R.id.album_btn)
            .setOnClickListener { _ ->
                onAlbumClick?.onClick(dialog, 1)
                dialog.dismiss()
            }

        // 取消按钮
        view.findViewById<View>(R.id.cancel_btn)
            .setOnClickListener { _ ->
                dialog.dismiss()
            }

        dialog.setContentView(view)
        // Bottom gravity plus the zero-alpha background below leave only the inflated layout
        // visible.
        dialog.window!!.setGravity(Gravity.BOTTOM)

        // 设置透明背景
        val bg = ColorDrawable().apply { alpha = 0 }
        dialog.window!!.setBackgroundDrawable(bg)

        // 底部进入动画
        val anim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in)
        // Overrides the XML animation's duration with 300 ms, and only content_ll is animated.
        anim.duration = 300L
        view.findViewById<View>(R.id.content_ll).startAnimation(anim)

        // Shown before it is returned, so callers get a dialog that is already visible.
        dialog.show()
        return dialog
    }

    /**
     * 请求相机权限，权限通过后打开相机。
     */
    private fun requestCameraPermission(activity: Activity) {
        // launchCamera runs only inside PermissionHelper's callback.
        PermissionHelper.requestCamera(activity) {
            launchCamera(activity)
        }
    }

    /**
     * 异步图片处理（编码 / 压缩后发送结果）。
     */
    private fun processImageAsync(webView: WebView, maxWidth: Int, maxHeight: Int) {
        // Decoding and compression run off the UI thread, and the result returns through
        // webView.post.
        ThreadPools.getInstance().execute {
            // If no file was written, for example when the capture was cancelled, the task ends
            // with no callback to the page.
            if (!imageOutputFile.exists()) return@execute

            val callbackData =
                queryParams["callbackData"]?.ifEmpty { "" } ?: ""
            val qualityStr = queryParams["quality"]?.ifEmpty { "" } ?: ""

            // TextUtils.isDigitsOnly("") is true, so an empty value reaches parseInt, throws, and
            // yields 100. "85" gives 85, "150" is clamped to 100, "-5" fails the digit check and
            // gives 100, and "99999999999" overflows and gives 100.
            val quality = if (TextUtils.isDigitsOnly(qualityStr)) {
                try {
                    val q = Integer.parseInt(qualityStr)
                    Math.max(0, Math.min(100, q))
                } catch (e: Exception) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
                    100
                }
            } else {
                100
            }

            // 压缩图片
            val bitmap: Bitmap? = BitmapUtils.decodeFile(imageOutputFile.absolutePath, maxWidth, maxHeight)
            val base64OrPlain = BitmapUtils.compressToBase64(bitmap, quality)

            // 回收 Bitmap
            bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }

            // Uses whatever the last showPickDialog stored, and it stays false until then.
            val result = if (encodeResult) {
                UrlCodecUtil.encode(base64OrPlain)
            } else {
                base64OrPlain
            }

            // callbackData 作为 JS 字符串传入；javascript: 地址执行前会做 URL 解码，故 % 也转义
            val jsCallback = "javascript:window.onReceivePhoto( '" +
                result + "'," + JSONObject.quote(callbackData).replace("%", "%25") + ",'1','1')"
            // For example, callbackData a%b" is quoted to "a%b\" and becomes "a%25b\" here, so URL
            // decoding hands the page the original text; the last two arguments are fixed '1'
            // values.
            webView.post { webView.loadUrl(jsCallback) }
        }
    }

    /**
     * 获取拍照文件存储目录。
     */
    private fun getCameraDirectory(): String {
        // Uses the public DCIM directory when storage is mounted or not removable; both branches
        // append /Camera/.
        val state = Environment.getExternalStorageState()
        return (if (Environment.MEDIA_MOUNTED == state || !Environment.isExternalStorageRemovable()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        } else {
            Environment.getExternalStorageDirectory().absolutePath + Environment.DIRECTORY_DCIM
        }) + "/Camera/"
    }

    /**
     * 根据 API 版本选择合适的文件 URI 构造方式。
     */
    private fun getImageUri(context: Context, outputFile: File): Uri {
        // From API 24, file URIs handed to another app throw FileUriExposedException, so a
        // FileProvider content URI is used there.
        return if (Build.VERSION.SDK_INT >= 24) {
            getFileProviderUri(context, outputFile)
        } else {
            Uri.fromFile(outputFile)
        }
    }

    /**
     * 通过 FileProvider 获取 Uri（Android 7.0+）。
     */
    private fun getFileProviderUri(context: Context, outputFile: File): Uri {
        // The authority must match a provider declared as package name plus ".fileprovider";
        // getUriForFile throws IllegalArgumentException for a file outside its configured paths.
        val providerName = context.packageName + ".fileprovider"
        return FileProvider.getUriForFile(context, providerName, outputFile)
    }

    /**
     * 向 H5 发送空位置信息。
     */
    private fun sendLocationFailure(webView: WebView) {
        // Reports failure as the string "false", with every other field an empty string.
        val ret = JSONObject().apply {
            try {
                put("result", "false")
                put("latitude", "")
                put("longitude", "")
                put("city", "")
                put("district", "")
                put("province", "")
                put("street", "")
                put("streetNumber", "")
                put("cityCode", "")
                put("authorized", "")
                put("accuracy", "")
                put("altitude", "")
                put("altitudeaccuracy", "")
                put("cacheDate", "")
            } catch (e: JSONException) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
            }
        }
        // Unlike postJs, this calls evaluateJavascript with no post and no result callback, on the
        // caller's thread.
        webView.evaluateJavascript("javascript:window.onReceiveLocation($ret)", null)
    }

    /**
     * 向 H5 发送用户或贷款信息。
     *
     * @param webView  目标 WebView
     * @param type     信息类型：0=用户信息, 1=不处理, 2=贷款信息
     * @param jsMethod JavaScript 回调方法名
     */
    fun sendUserInfo(webView: WebView, type: Int, jsMethod: String) {
        // Only types 0 and 2 send anything; type 1 and any other value do nothing.
        when (type) {
            0 -> {
                val info = UserInfoProvider.getUserInfo(webView.context)
                // jsMethod is inserted by the string template before formatting, and the JSON text
                // fills %s as the call's argument.
                val js = String.format("javascript:window.$jsMethod(%s);", info.toString())
                postJs(webView, js)
            }
            2 -> {
                val info = UserInfoProvider.getLoanInfo(webView.context)
                try {
                    // If either put fails, the error is logged and the loan info is still sent
                    // without those keys.
                    info.put("ip_address", UserInfoProvider.getIpAddress())
                    info.put("extend", UserPreferences.getAuthExtend())
                } catch (e: JSONException) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraApiRequestEngine", e)
                }
                val js = String.format("javascript:window.$jsMethod(%s);", info.toString())
                postJs(webView, js)
            }
        }
    }

    /**
     * 获取 H5 请求的数据源信息并回传。
     */
    @SuppressLint("CheckResult")
    private fun fetchDataSource(webView: WebView, loadType: String?) {
        // The subscription is not kept, so it cannot be cancelled; the page receives either the
        // emitted result or, on error, an empty string.
        ThirdPartyProtocolHandler.getDataSourcesObservable(loadType)
            .subscribe(
                { result ->
                    JsHelper.executeJs(webView, "onGetDataSource", result)
                },
                {
                    JsHelper.executeJs(webView, "onGetDataSource", "")
                }
            )
    }

    val params: HashMap<String, String> = HashMap()

    /** 调用相机拍照。 */
    private fun launchCamera(activity: Activity) {
        val outputDir = File(getCameraDirectory())
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        // The target is named by the current milliseconds and stored on the singleton before
        // launch, because processPhoto later reads imageOutputFile.
        val timestamp = System.currentTimeMillis()
        imageOutputFile = File("${outputDir.absolutePath}/$timestamp.jpg")

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(activity, imageOutputFile))
        }
        // Request code 100 marks camera results; the capture app writes the image to the
        // EXTRA_OUTPUT URI.
        activity.startActivityForResult(captureIntent, 100)
    }
}

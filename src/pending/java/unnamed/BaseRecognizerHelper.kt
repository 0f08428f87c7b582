/*
 * Shared helpers for recognizer bridges: encoding a bitmap to base64 with optional downscaling and
 * compression, reading the maximum image size from a view tag, and reporting camera or argument
 * failures to the web page as a JSON with code and message. Each failure goes to the tag's JS
 * request when it has one, otherwise to its named JS callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject

open class BaseRecognizerHelper {

    /**
     * Codes are not unique, since many server-side errors share 2, so telling them apart needs the
     * message or the constant itself.
     */
    enum class RecognizeResult(val code: String, val message: String) {
        CAMERA_NOT_AVAILABLE("-1", "摄像头不可用，或用户拒绝授权使用"),
        CANCELED("0", "识别失败"),
        NORMAL("1", "正常"),
        RESULT_ERROR("2", "识别结果出现异常"),
        API_NOT_FOUND("2", "所调用的API不存在"),
        BAD_ARGUMENTS("2", "参数解析出错"),
        ACCOUNT_NOT_EXIST("2", "请求账号不存在"),
        WRONG_PASSWORD("2", "请求密码不正确"),
        ACCOUNT_FREEZE("2", "请求帐号被冻结"),
        NO_ACCESS_RIGHT("2", "请求没有此接口访问权限"),
        REQUEST_FAILURE("2", "请求验签失败"),
        REQUEST_NO_RESULT("2", "请求没有查询到结果"),
        DUPLICATE_REQUEST("2", "请求重复的请求"),
        NOT_ENOUGH_BALANCE("2", "请求账号余额不足"),
        REMAIN_TIMES_NOT_ENOUGH("2", "剩余次数不足"),
        IMAGE_OVER_SIZE("2", "客户发送的请求大小超过了20MB限制或单张照片大小超过了2MB"),
        RECOGNIZER_INIT_FAILED(
            "3",
            "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误"
        ),
        AUTHENTICATION_FAILED("4", "API账户验证错误：请检查网络以及您的API ID和API Secret信息"),
        UNKNOWN_RESULT("5", "未知结果"),
        RECOGNIZER_FAIL_SCAN_TIME_OUT("6", "识别结果失败:扫描超时")
    }

    /**
     * 转换图片为base64
     *
     * @param bitmap 源图片
     * @param maxSizeStr 图片目标宽度
     * @param defaultMaxSize 默认大小限制
     * @return base64后字符串
     */
    fun toBase64Image(bitmap: Bitmap?, maxSizeStr: String?, defaultMaxSize: Int): String {
        // A null bitmap yields an empty string.
        bitmap?: return ""

        var maxSize = bitmap.width
        var isSetMaxSize = false
        // A missing or unparsable maxSizeStr leaves isSetMaxSize false, so the bitmap is encoded
        // unchanged.
        try {
            if (StringUtils.isNotEmpty(maxSizeStr)) {
                maxSize = Integer.valueOf(maxSizeStr!!)
                isSetMaxSize = true
            } else {
                TLogWrapper.debug(TAG, "Not Need handle image...")
            }

        } catch (e: Exception) {
            TLogWrapper.logThrowable("风控", "MyMoneySms", TAG, e)
        }

        var base64ImageString: String = ""
        var scaledBitmap: Bitmap
        if (!isSetMaxSize) {
            // 对图片不做任何处理
            base64ImageString = BitmapUtil.bitmapToBase64(bitmap)
        } else {

            try {
                // 对图片进行裁剪
                val height = bitmap.height * maxSize / bitmap.width
                TLogWrapper.debug(TAG, "corp to height: $height, width: $maxSize")
                scaledBitmap = BitmapUtil.scaleBitmap(bitmap, maxSize, height)

                try {
                    // Size is the in-memory pixel byte count in KB, not the encoded size; at 4
                    // bytes per pixel, 1000x500 gives 1953.
                    val fileSize = scaledBitmap.byteCount / 1024
                    TLogWrapper.debug(TAG, "Original File size: $fileSize")
                    if (fileSize > defaultMaxSize) {
                        // 压缩图片大小至限制大小
                        var quality = (100 / (fileSize / 1024f)).toInt()
                        quality = if (quality > 100) 100 else quality

                        val resultImage = BitmapUtil.bitmaptoString(scaledBitmap, quality)
                        base64ImageString = resultImage
                    } else {
                        base64ImageString = BitmapUtil.bitmapToBase64(scaledBitmap)
                    }
                } catch (e: Exception) {
                    TLogWrapper.logThrowable("风控", "MyMoneySms", TAG, e)
                    // If measuring or compressing fails, the scaled bitmap is encoded without a
                    // quality setting.
                    base64ImageString = BitmapUtil.bitmapToBase64(scaledBitmap)
                }

            } catch (e: Exception) {
                TLogWrapper.logThrowable("风控", "MyMoneySms", TAG, e)
                // If scaling itself fails, the original bitmap is encoded instead.
                base64ImageString = BitmapUtil.bitmapToBase64(bitmap)
            }

        }
        return base64ImageString
    }

    fun getMaxSize(tagInfo: ViewTagInfo): Int {
        // Stays 1024 unless the tag gives a positive integer; zero, negative or unparsable values
        // keep 1024.
        var maxSize = 1024    //the maximum size for image.
        try {
            val maxSizeStr = tagInfo.getMaxSize()
            if (StringUtils.isNotEmpty(maxSizeStr)) {
                if (Integer.valueOf(maxSizeStr!!).compareTo(0) > 0) {
                    maxSize = Integer.valueOf(maxSizeStr)
                }
            }

        } catch (e: Exception) {
            TLogWrapper.logThrowable("风控", "MyMoneySms", TAG, e)
        }

        return maxSize
    }

    fun checkCameraAvailable(
        context: Context?,
        webView: WebView,
        info: ViewTagInfo
    ): Boolean {
        // context must be non-null here or the !! throws. With no usable camera, the SDK's
        // unavailable callback runs, the page gets CAMERA_NOT_AVAILABLE and false is returned.
        if (!CameraUtils.isCameraAvailable(context!!)) {
            val show = RecognizerSdk.getInstance().getCallbacks().getOnCameraUnavailable()
            show.invoke(context)
            val json = JSONObject()
            putResult(json, RecognizeResult.CAMERA_NOT_AVAILABLE)
            if (info.getJsRequest() != null) {
                info.getJsRequest()!!.onResult(false, 1, "failed", json.toString())
            } else {
                JsBridgeUtil.callJs(webView, info.getCallbackName(), json.toString())
            }
            return false
        }
        return true
    }

    fun putResult(
        json: JSONObject?,
        resultInfo: RecognizeResult
    ) {
        try {
            // A null json is skipped without any error.
            json?.put("code", resultInfo.code)
            json?.put("message", resultInfo.message)
        } catch (e: JSONException) {
            TLogWrapper.logThrowable("OCR认证", "MyMoneySms", TAG, e)
            e.printStackTrace()
        }

    }

    /**
     * Opposite sense to checkCameraAvailable: true means the arguments are bad (a null context)
     * and the error was already sent to the page; false means go on.
     */
    fun checkBadArguments(context: Context?, webView: WebView, info: ViewTagInfo): Boolean {
        context?:let{
            val json = JSONObject()
            putResult(json, RecognizeResult.BAD_ARGUMENTS)
            if (info.getJsRequest() != null) {
                info.getJsRequest()!!.onResult(false, 1, "failed", json.toString())
            } else {
                JsBridgeUtil.callJs(webView, info.getCallbackName(), json.toString())
            }
            return true
        }

        return false
    }

    companion object {

        private const val TAG = "BaseRecognizerHelper"
    }
}

/*
 * Draws a WebView's full content height into a bitmap. The bitmap is then either saved to a fixed
 * cache file, or written as a JPEG into the device's DCIM Screenshots folder with the result
 * reported to a JS bridge request. lastCaptureTime is set only by saveScreenShot and is read by
 * isCaptureThrottled.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import com.fenritra.encrypt.Md5Digest
import com.beltezo.jssdk.bridge.JsRequest
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder

object ScreenShotShareUtils {

    var lastCaptureTime: Long = 0

    /**
     * 保存ScreenShot的文件
     */
    fun saveScreenShot(webView: WebView): File {
        // The file name is constant, so every call hashes to the same name and overwrites the
        // previous screenshot. No separator is inserted between imageDir and the hash.
        lastCaptureTime = System.currentTimeMillis()
        val fileName = URLDecoder.decode("shareScreenShot.img")
        val md5FileName = Md5Digest.digest(fileName)
        FileCacheUtils.createAppDirs()
        val saveFile =
            File(StorageConstants.imageDir.toString() + md5FileName)
        AssetReader.saveBitmap(captureView(webView), saveFile)
        return saveFile
    }

    fun captureView(view: WebView): Bitmap {
        return captureWebView(view)
    }

    fun captureWebView(webView: WebView): Bitmap {
        val scale = webView.scale
        val width = webView.width
        // The height is the content height times the zoom scale, rounded to the nearest pixel. For
        // example, content height 801 at scale 1.5 gives 1201.5 + 0.5, which truncates to 1202. A
        // zero width or height makes createBitmap throw.
        val bitmapHeight = (webView.contentHeight * scale + 0.5).toInt()
        val bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        webView.draw(canvas)
        return bitmap
    }



    fun saveToAlbum(mWebView: WebView, call: JsRequest, mActivity: Activity, isRootView: Boolean) {
        var outputStream: FileOutputStream? = null
        try {
            // mkdir creates only the last directory level, so the DCIM directory must already
            // exist. The millisecond timestamp keeps file names distinct between saves.
            val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator
            val directory = File(filePath)
            if (!directory.exists()) {
                directory.mkdir()
            }
            val fileName = "MyMoneySms_" + System.currentTimeMillis() + ".jpg"
            val file = File(directory, fileName)
            outputStream = FileOutputStream(file)
            // When isRootView is true, the passed WebView is captured; otherwise the request's own
            // WebView is used and must be non-null.
            val bitmap = if (isRootView) captureView(mWebView) else captureView(call.webView!!)
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            }
            outputStream.flush()
            // 模拟文件添加到相册
            val intent =  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            mActivity.sendBroadcast(intent)
            // The callback and toast run only after a successful write. On an IO failure the error
            // is logged and the callback reports failure.
            call.callback(true, 3, "保存到相册", "")
            ToastUtils.show("保存成功~")
        } catch (e: FileNotFoundException) {
            TLogWrapper.logThrowableOnly("其他", "base", ScreenShotShareUtils::class.java.simpleName, e)
            call.callback(false, 3, "保存到相册", "")
        } catch (e: IOException) {
            TLogWrapper.logThrowableOnly("其他", "base", ScreenShotShareUtils::class.java.simpleName, e)
            call.callback(false, 3, "保存到相册", "")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                TLogWrapper.logThrowableOnly("其他", "base", ScreenShotShareUtils::class.java.simpleName, e)
            }
        }
    }

    /**
     * Returns true once at least 500 ms have passed since the last saveScreenShot call. Because
     * lastCaptureTime starts at 0, it is true before any capture.
     */
    fun isCaptureThrottled(): Boolean{
        return (System.currentTimeMillis() - this.lastCaptureTime) >= 500
    }
}

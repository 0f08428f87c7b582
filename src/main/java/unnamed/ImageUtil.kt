/*
 * Produces a single-colour silhouette of an image resource. The resource's alpha channel is
 * painted in the given colour onto a new ARGB_8888 bitmap of the same size.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Provide image related methods
 */
object ImageUtil {
    /**
     * 输出一张只有想要的颜色的模版图
     */
    @JvmStatic
    fun createAlphaBitmap(context: Context, imageResId: Int, paintColor: Int): Bitmap {
        val extractedBitmap = BitmapFactory.decodeResource(context.resources, imageResId)
        val finalBitmap = Bitmap.createBitmap(extractedBitmap.width, extractedBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        val paint = Paint().apply {
            color = paintColor
        }
        try {
            // extractAlpha keeps only opacity, so the paint colour fills each visible pixel at its
            // original alpha; on a runtime failure the error is logged and the still-blank bitmap
            // is returned.
            canvas.drawBitmap(extractedBitmap.extractAlpha(), 0f, 0f, paint)
        } catch (e: RuntimeException) {
            TLogWrapper.logThrowableOnly("其他", "calculator", "ImageUtil", e)
        }
        return finalBitmap
    }
}

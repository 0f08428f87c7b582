/*
 * Shrinks images and re-encodes them as JPEG. compress starts from a file path, and
 * cropAndCompress starts from encoded bytes plus a crop rectangle and rotation. Both scale through
 * calcScaledSize and lower JPEG quality in steps of 10 until a size limit is met. compress writes
 * its result to the cache dir; compressBitmap and cropAndCompress return bytes capped at 4096
 * pixels a side and under 5 MB where quality allows.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect

import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressor {

    /**
     * Shrinks the picture at path to fit maxWidth x maxHeight and re-encodes it as JPEG, lowering the
     * quality until it is at most maxKb; writes it to the cache dir and returns that path (the
     * original path when it cannot be decoded).
     */
    @JvmStatic
    fun compress(context: Context, path: String, maxWidth: Int, maxHeight: Int, maxKb: Int): String {
        val bounds = BitmapFactory.Options()
        // This first pass reads only the dimensions, so no pixels are allocated.
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        // Doubles inSampleSize while another halving would still leave both sides at or above the
        // max, e.g. 4000x3000 with max 1000x1000 stops at 2 (2000x1500), because 4 would give a
        // height of 750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2
        }
        var bitmap = BitmapFactory.decodeFile(path, options) ?: return path
        if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
            // The second call swaps the axes so the same helper yields the height, e.g. 2000x1500
            // into 1000x1000 becomes 1000x750.
            bitmap = Bitmap.createScaledBitmap(bitmap, calcScaledSize(maxWidth, maxHeight, bitmap.width, bitmap.height),
                calcScaledSize(maxHeight, maxWidth, bitmap.height, bitmap.width), true)
        }
        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Stops at quality 10 even if the output is still above maxKb; integer division means 1023
        // bytes counts as 0 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        // The output name comes from the source file name, so sources with the same name write to
        // the same cache file.
        val file = File(context.cacheDir, "compressed_" + File(path).name)
        file.writeBytes(out.toByteArray())
        return file.path
    }

    fun compressBitmap(originBitmap: Bitmap, width: Int, height: Int): ByteArray {
        val maxWidth = 4096
        val maxHeight = 4096
        var resultBitmap: Bitmap? = originBitmap
        // width and height come from the caller, not from the bitmap, and scaling happens only
        // when one of them exceeds 4096.
        if (width > maxWidth || height > maxHeight) {
            resultBitmap = Bitmap.createScaledBitmap(originBitmap, ImageCompressor.calcScaledSize(4096, 4096, width, height), ImageCompressor.calcScaledSize(4096, 4096, height, width), true)
        }
        if (resultBitmap == null) {
            return byteArrayOf()
        }
        val out = ByteArrayOutputStream()
        var options = 100
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        while (options > 0) {
            // Exits once the output is under 5 MiB; otherwise quality drops by 10 down to 0, the
            // last one tried.
            if (out.size() / 1024 / 1024 < 5) {
                break
            }
            options -= 10
            out.reset()
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, options, out)
        }
        return out.toByteArray()
    }

    fun cropAndCompress(imageByte: ByteArray, corpRect: Rect, targetWidth: Int, targetHeight: Int, rotation: Float): ByteArray {
        var bytes = imageByte
        val beforeLen = bytes.size
        var originBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Rotation is applied before cropping, so corpRect is read against the rotated bitmap.
        if (rotation != 0f) {
            val matrix = Matrix()
            matrix.postRotate(rotation)
            originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.width, originBitmap.height, matrix, false)
        }
        // The ratios map corpRect from the targetWidth x targetHeight space to bitmap pixels, e.g.
        // a 1000-wide bitmap with targetWidth 500 gives 0.5, so a left of 100 becomes x 200.
        val ratioW = 1f * targetWidth / originBitmap.width
        val ratioH = 1f * targetHeight / originBitmap.height

        val left = corpRect.left.toFloat()
        val top = corpRect.top.toFloat()
        var newW = (corpRect.right.toFloat() - left) / ratioW
        val newH = (corpRect.bottom.toFloat() - top) / ratioH
        TLogWrapper.debug("ImageCompressUtil", "newW=$newW,newH=$newH")
        val x = (left / ratioW).toInt()
        val y = (top / ratioH).toInt()
        // The mapped rectangle must lie inside the bitmap, or createBitmap throws
        // IllegalArgumentException.
        val ret = Bitmap.createBitmap(originBitmap, x, y, newW.toInt(), newH.toInt())
        bytes = compressBitmap(ret, newW.toInt(), newH.toInt())
        return bytes
    }

    /**
     * Returns the width that fits sourceW x sourceH inside maxW x maxH while keeping the aspect
     * ratio, e.g. 2000x1500 into 1000x1000 gives 1000. With maxW 0 the width scales by
     * maxH/sourceH, with maxH 0 it is just maxW, and with both 0 it is sourceW.
     */
    fun calcScaledSize(maxW: Int, maxH: Int, sourceW: Int, sourceH: Int): Int {
        if (maxW == 0 && maxH == 0) {
            return sourceW
        }
        if (maxW == 0) {
            return (sourceW * (maxH.toDouble() / sourceH.toDouble())).toInt()
        }
        if (maxH == 0) {
            return maxW
        }
        val ratio = sourceH.toDouble() / sourceW.toDouble()
        if (maxW.toDouble() * ratio > maxH.toDouble()) {
            return (maxH.toDouble() / ratio).toInt()
        }
        return maxW
    }
}

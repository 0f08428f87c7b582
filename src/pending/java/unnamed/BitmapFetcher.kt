/*
 * Adapts an in-memory Bitmap into a BitmapDrawable built with resources from options.g(), returned
 * with the flag false and the MEMORY source. Its Factory creates one fetcher per bitmap and never
 * returns null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Fetches [Bitmap]s.
 */
internal class BitmapFetcher(
    private val bitmap: Bitmap,
    private val options: c23
) : s81 {

    override suspend fun a(): r81 {
        return DrawableResult(
            drawable = BitmapDrawable(options.g().resources, bitmap),
            false,
            zq0.MEMORY
        )
    }

    class Factory : s81.a<Bitmap> {
        override fun a(data: Bitmap, options: c23, imageLoader: zq1): s81? {
            return BitmapFetcher(data, options)
        }
    }
}

/*
 * Turns an in-memory Drawable into an image-loading result and converts it to a bitmap only when
 * DrawableUtils says it should.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableFetcher(
    val drawable: Drawable,
    val options: Options
) :
    SuspendDataSource {

    override suspend fun load(): AbstractHelper {
        val convertToBitmap: Boolean = DrawableUtils.shouldConvertToBitmap(drawable)
        val finalDrawable: Drawable
        if (convertToBitmap) {
            // The bitmap follows the request's config, size and scale and whether an inexact size
            // is allowed, and is wrapped with the context's resources.
            val bitmap = BitmapTransformer.instance.convertToBitmap(
                drawable,
                options.config(),
                options.size(),
                options.scale(),
                options.allowInexactSize()
            )
            finalDrawable = BitmapDrawable(options.context().resources, bitmap)
        } else {
            finalDrawable = drawable
        }
        // isSampled reports whether conversion happened, and the source is always MEMORY because
        // nothing is loaded from elsewhere.
        return DrawableResult(
            drawable = finalDrawable,
            isSampled = convertToBitmap,
            dataSource = CacheSource.MEMORY
        )
    }

    class Factory :
        SuspendDataSource.Factory<Drawable> {
        /**
         * Builds one fetcher per drawable; the image loader argument is not used.
         */
        override fun create(data: Drawable, options: Options, imageLoader: ImageLoader4): SuspendDataSource {
            return DrawableFetcher(data, options)
        }
    }
}

/*
 * Bundles default settings for image requests. These are dispatchers for the interceptor, fetch,
 * decode and transform stages, a listener factory, a Precision, and the bitmap config. They also
 * cover the hardware and RGB 565 allowances, optional placeholder, error and fallback drawables,
 * and memory, disk and network cache policies. The fields are read-only and the class compares by
 * value over every field.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Every parameter has a default, so callers override only what differs. By default hardware
 * bitmaps are allowed, RGB 565 is not, no drawables are set, and all three cache policies are
 * enabled.
 */
class ImageRequestOptions(
    val interceptorDispatcher: nl0 = ly0.c().U(),
    val fetcherDispatcher: nl0 = ly0.b(),
    val decoderDispatcher: nl0 = ly0.b(),
    val transformDispatcher: nl0 = ly0.b(),
    val precision: MainThreadListener.Factory = MainThreadListener.Factory.defaultFactory,
    val scale: Precision = Precision.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = defaultBitmapConfig(),
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholderDrawable: Drawable? = null,
    val errorDrawable: Drawable? = null,
    val fallbackDrawable: Drawable? = null,
    val memoryCachePolicy: AccessMode = AccessMode.ENABLED,
    val diskCachePolicy: AccessMode = AccessMode.ENABLED,
    val networkCachePolicy: AccessMode = AccessMode.ENABLED,
) {

    /**
     * Compares all fifteen fields. A field added to the constructor must also be added here and in
     * hashCode, or equal options could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageRequestOptions &&
            interceptorDispatcher == other.interceptorDispatcher &&
            fetcherDispatcher == other.fetcherDispatcher &&
            decoderDispatcher == other.decoderDispatcher &&
            transformDispatcher == other.transformDispatcher &&
            precision == other.precision &&
            scale == other.scale &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            placeholderDrawable == other.placeholderDrawable &&
            errorDrawable == other.errorDrawable &&
            fallbackDrawable == other.fallbackDrawable &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Folds each field in constructor order with the multiply-by-31 step, so reordering the fields
     * changes the value.
     */
    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformDispatcher.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A null drawable contributes 0, which stays consistent with equals, where two nulls are
        // equal.
        result = 31 * result + (placeholderDrawable?.hashCode() ?: 0)
        result = 31 * result + (errorDrawable?.hashCode() ?: 0)
        result = 31 * result + (fallbackDrawable?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}

package unnamed

import android.graphics.Bitmap

/**
 * cacheKey may be null; transform is suspending, so it can only be called from a coroutine.
 */
interface ImageTransformer {
    /**
     * Return a cache key for this transformation.
     */
    val cacheKey: String?

    /**
     * Transform [input].
     *
     * @param input The bitmap being transformed.
     */
    suspend fun transform(input: Bitmap, request: ImageRequest): Bitmap
}

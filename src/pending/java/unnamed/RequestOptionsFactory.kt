package unnamed

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import coil.request.BaseRequestDelegate
import coil.request.RequestDelegate
import coil.request.ViewTargetRequestDelegate

/**
 * Builds the [Options], delegates and error results for an [ImageRequest].
 */
internal class RequestOptionsFactory(
    private val imageLoader: ImageLoader4,
    private val sizePolicy: MemoryTrimMonitor,
    allowHardwareMainThread: Logger5
) {

    /**
     * This one checker serves both the main-thread and the worker-thread hardware checks.
     */
    private val sizeChecker = createSizeChecker(allowHardwareMainThread)

    /**
     * Wraps [request] in a delegate bound to its lifecycle and, for view targets, to its view.
     */
    fun createRequestDelegate(request: ImageRequest, job: Job2): RequestDelegate {
        val lifecycle = request.lifecycle
        val target = request.target
        // Only view targets get a delegate bound to the view; all others rely on the lifecycle
        // alone.
        return if (target is ViewTarget<*>) {
            ViewTargetRequestDelegate(imageLoader, request, target, lifecycle, job)
        } else {
            BaseRequestDelegate(lifecycle, job)
        }
    }

    /**
     * Create an error result for [request] and [throwable], preferring the fallback drawable when the data was null.
     */
    fun getErrorDrawable(request: ImageRequest, throwable: Throwable): ErrorResult {
        return ErrorResult(
            drawable = if (throwable is NullRequestDataException) {
                // For null data with no fallback set, the error drawable is used instead.
                request.fallback ?: request.error
            } else {
                request.error
            },
            request = request,
            throwable = throwable
        )
    }

    /**
     * Create the [Options] for [request] at [size].
     */
    fun createOptions(request: ImageRequest, size: Size): Options {
        // The requested config is kept only when the transformations support it and it passes the
        // hardware checks; otherwise ARGB_8888 is used.
        val config = if (hasSupportedTransformations(request) && isValidForRequest(request, size)) {
            request.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }
        // While sizePolicy.isOnline is false, network access is DISABLED whatever the request
        // asked for.
        val memoryPolicy = if (sizePolicy.isOnline) {
            request.networkCachePolicy
        } else {
            AccessMode.DISABLED
        }
        // RGB_565 is allowed only without transformations and when the chosen config is not
        // ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // An Undefined width or height forces FIT and ignores request.scale.
        val precision = if (size.width == Dimension.Undefined || size.height == Dimension.Undefined) {
            Scale.FIT
        } else {
            request.scale
        }

        return Options(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            size = size,
            scale = precision,
            allowInexactSize = RequestUtils.allowInexactSize(request),
            allowRgb565 = allowRgb565,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCacheKey = request.diskCacheKey,
            headers = request.headers,
            tags = request.tags,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = memoryPolicy
        )
    }

    /**
     * Return 'true' if the [request]'s bitmap config is valid for hardware bitmaps
     * and a hardware bitmap may be allocated for [size].
     */
    fun isValidForRequest(request: ImageRequest, size: Size): Boolean {
        return isValidConfig(request, request.bitmapConfig) && sizeChecker.allowHardwareMainThread(size)
    }

    @WorkerThread
    fun isHardwareAllowed(options: Options): Boolean {
        // Non-hardware configs always pass; hardware configs also need the worker-thread check.
        return !BitmapConfigs.isHardware(options.config) || sizeChecker.allowHardwareWorkerThread()
    }

    /**
     * Return 'true' if we support the *combination* of provided transformations
     * and the request's [Bitmap.Config].
     */
    fun hasSupportedTransformations(request: ImageRequest): Boolean {
        return request.transformations.isEmpty() || request.bitmapConfig in SupportedConfigs.transformationConfigs()
    }

    /**
     * Return 'true' if [config] is compatible with the data specified in the [ImageRequest].
     */
    fun isValidConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (!BitmapConfigs.isHardware(config)) {
            return true // Non-hardware configs are always valid.
        } else if (!request.allowHardware) {
            return false // The request has explicitly disabled hardware bitmaps.
        } else if (request.target is ViewTarget<*>) {
            val view = request.target.view
            // A detached view cannot report acceleration yet, so it does not block hardware
            // bitmaps.
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                return false // The target is a non-hardware accelerated view.
            }
        }
        return true
    }
}

package unnamed

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Try to get the size of the view immediately.
 * This method waits for the size if the view does not currently have a size.
 */
suspend fun ViewWrapper<*>.awaitSize(): Size = suspendGetSize()

/**
 * With no layout params the width counts as MATCH_PARENT, so the laid-out view width is used.
 * Padding is subtracted only once isReady is true.
 */
val ViewWrapper<*>.width: Dimension?
    get() {
        val params = getView().layoutParams
        return resolveDimension(
            paramSize = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = getView().width,
            padding = if (isReady()) getView().paddingLeft + getView().paddingRight else 0
        )
    }

val ViewWrapper<*>.height: Dimension?
    get() {
        val params = getView().layoutParams
        return resolveDimension(
            paramSize = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = getView().height,
            padding = if (isReady()) getView().paddingTop + getView().paddingBottom else 0
        )
    }

/** Returns null if the dimension could not be resolved. */
fun ViewWrapper<*>.resolveDimension(
    paramSize: Int,
    viewSize: Int,
    padding: Int
): Dimension? = when {
    // WRAP_CONTENT is checked first. It and MATCH_PARENT are negative, so neither can pass the
    // padding test below. Example: a param width of 200 with 16 + 16 padding gives 168 px. A view
    // that is not laid out yet (size 0) gives null.
    paramSize == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
    paramSize > padding -> Dimensions.pixels(paramSize - padding)
    viewSize > padding -> Dimensions.pixels(viewSize - padding)
    else -> null
}

/** Returns null if either width or height could not be resolved. */
private fun ViewWrapper<*>.getSize(): Size? = width.let { width ->
    if (width != null) {
        height?.let { height -> Size(width, height) }
    } else {
        null
    }
}

/**
 * Returns at once if both sizes resolve. Otherwise it suspends until the first pre-draw pass where
 * both resolve.
 */
private suspend fun ViewWrapper<*>.suspendGetSize(): Size {
    return getSize() ?: suspendCancellableCoroutine { cont ->
        val viewTreeObserver = getView().viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            // Stops a second resume if onPreDraw fires again before the listener is gone.
            var isResumed = false

            override fun onPreDraw(): Boolean {
                val size = getSize()
                if (size != null) {
                    removeSafely(viewTreeObserver, this)
                    if (!isResumed) {
                        isResumed = true
                        cont.resume(size)
                    }
                }
                // Always lets the draw go ahead, whether or not a size was found.
                return true
            }
        }

        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // On cancellation the listener is removed, so it does not outlive the waiting coroutine.
        cont.invokeOnCancellation { removeSafely(viewTreeObserver, preDrawListener) }
    }
}

/** A dead observer can no longer be used, so fall back to the view's current one. */
private fun ViewWrapper<*>.removeSafely(
    observer: ViewTreeObserver,
    listener: ViewTreeObserver.OnPreDrawListener
) {
    if (observer.isAlive) {
        observer.removeOnPreDrawListener(listener)
    } else {
        getView().viewTreeObserver.removeOnPreDrawListener(listener)
    }
}

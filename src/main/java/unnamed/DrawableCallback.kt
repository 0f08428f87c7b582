/*
 * Receives the main-thread results of a drawable load: the loaded image, the failure image or the
 * placeholder.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.annotation.MainThread

interface DrawableCallback {

    @MainThread
    fun onDrawableLoaded(drawable: Drawable)

    @MainThread
    fun onDrawableFailed(drawable: Drawable)

    @MainThread
    fun onDrawablePlaceholder(drawable: Drawable)
}

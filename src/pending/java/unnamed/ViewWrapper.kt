/*
 * Wraps a View of type T and reports whether it is ready.
 */
package unnamed

import android.view.View

interface ViewWrapper<T : View> : ViewOwner {
    fun isReady(): Boolean

    fun getView(): T
}

/*
 * Drawable callback that also exposes its current drawable, possibly null; CrossfadeTransition
 * uses it as the crossfade start.
 */
package unnamed

import android.graphics.drawable.Drawable

interface TransitionTarget : DrawableCallback {
    val drawable: Drawable?
}

package androidx.compose.animation.graphics.vector

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * Stand-in for androidx.compose.animation:animation-graphics (served by Google's Maven only, which
 * this build cannot reach): an animated vector, here the animated-vector drawable resource it is
 * loaded from; rememberAnimatedVectorPainter draws it.
 */
@Immutable
class AnimatedImageVector internal constructor(@DrawableRes val resId: Int) {
    companion object
}

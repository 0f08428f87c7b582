package androidx.compose.animation.graphics.res

import android.graphics.drawable.Animatable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * Stand-in for androidx.compose.animation:animation-graphics (Google's Maven only): the animated
 * vector of an animated-vector drawable resource.
 */
@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector =
    remember(id) { AnimatedImageVector(id) }

/**
 * Draws the animated vector: at its start state while atEnd is false, running to its end state
 * once atEnd turns true.
 */
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter {
    val context = LocalContext.current
    val drawable = remember(animatedImageVector) {
        AppCompatResources.getDrawable(context, animatedImageVector.resId)?.mutate()
    }
    LaunchedEffect(drawable, atEnd) {
        (drawable as? Animatable)?.let { if (atEnd) it.start() else it.stop() }
    }
    return rememberDrawablePainter(drawable)
}

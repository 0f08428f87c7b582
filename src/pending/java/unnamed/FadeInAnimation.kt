/*
 * Builds one 300 ms linear ObjectAnimator that moves the view's alpha from startAlpha (0 by
 * default, fully transparent) to 1, fully opaque.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 透明度渐显动画
 */
class FadeInAnimation(private val startAlpha: Float = 0f) : AnimatorProvider {

    companion object

    override fun createAnimators(view: View): Array<Animator> {
        return ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
        }.let {
            arrayOf(it)
        }
    }
}

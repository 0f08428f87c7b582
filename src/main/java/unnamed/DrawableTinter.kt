package unnamed

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a title bar icon with one colour. */
class DrawableTinter {
    companion object {
        fun tint(color: Int, drawable: Drawable?): Drawable? {
            if (drawable == null) return null
            val wrapped = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTint(wrapped, color)
            return wrapped
        }
    }
}

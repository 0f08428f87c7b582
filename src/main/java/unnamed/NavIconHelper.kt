package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * The title bar's navigation icons (back, close, the right images) tinted to the bar's text colour.
 */
object NavIconHelper {

    /** The icon drawableId tinted with a colour value (the skin's bar text colour). */
    fun loadNavIconForSkin(context: Context, drawableId: Int, color: Int): Drawable {
        return tint(ContextCompat.getDrawable(context, drawableId)!!, color)
    }

    /** The icon drawableId tinted with the colour resource colorId. */
    fun loadNavIcon(context: Context, drawableId: Int, colorId: Int): Drawable {
        return loadNavIconForSkin(context, drawableId, ContextCompat.getColor(context, colorId))
    }

    /** drawable tinted with the colour resource colorId. */
    fun tintNavIcon(context: Context, drawable: Drawable, colorId: Int): Drawable {
        return tint(drawable, ContextCompat.getColor(context, colorId))
    }

    private fun tint(drawable: Drawable, color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}

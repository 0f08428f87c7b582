package unnamed

import android.content.Context

/** A colour of the import screens under the app's skin: the import screens keep the colour given. */
object SkinColorHelper {
    @JvmStatic
    fun resolveColor(context: Context, color: Int): Int = color
}

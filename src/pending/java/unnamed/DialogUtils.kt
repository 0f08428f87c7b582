/*
 * Builds an ImageLoader4 from a context with no builder options set.
 */
package unnamed

import android.content.Context

object DialogUtils {

    @JvmStatic
    fun createDialog(context: Context): ImageLoader4 {
        return ImageLoader4.Builder(context)
            .build()
    }

}

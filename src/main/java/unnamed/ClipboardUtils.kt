/*
 * Puts text on the system clipboard as an unlabeled plain-text clip, and does nothing when no
 * clipboard manager is returned.
 */
package unnamed

import android.content.ClipData
import android.content.Context

object ClipboardUtils {

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getClipboardManager()
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
    }

}

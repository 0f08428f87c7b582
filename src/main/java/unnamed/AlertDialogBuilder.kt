/*
 * Holds mutable settings for an alert dialog; context, text resource and title are required, while
 * the secondary constructor also sets the icon resource id and priority.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

class AlertDialogBuilder(
        var context: Context,
        var textRes: Int,
        var title: CharSequence) {

    var type = 2
    var cancelable = true
    var autoDismiss = true

    var customView: View? = null

    var iconResId: Int = 0
    var priority: Int = 0
    var icon: Drawable? = null

    constructor(context: Context, iconResId: Int, textRes: Int, priority: Int, title: CharSequence)
            : this(context,textRes,title) {
        this.iconResId = iconResId
        this.priority = priority
    }
}

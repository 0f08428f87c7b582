package unnamed

import android.view.View

/**
 * Told when the back button of the bill-import ToolBar is tapped.
 */
interface BackClickListener {
    fun onBackClick(view: View)
}

package unnamed

import android.view.View

/** Shows the view (VISIBLE); a null view is left alone. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** Hides the view (GONE); a null view is left alone. */
fun View?.hide() {
    this?.visibility = View.GONE
}

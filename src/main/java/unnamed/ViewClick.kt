package unnamed

import android.view.View

/** Runs the action when the view is tapped. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

package unnamed

import androidx.fragment.app.Fragment

/** Closes the screen holding this fragment. */
fun Fragment.finishActivity() {
    activity?.finish()
}

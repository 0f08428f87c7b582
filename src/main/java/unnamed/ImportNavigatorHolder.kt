/*
 * Forwards every NavigationHost call to the current delegate, so this single object can be handed
 * out once while the real handler is swapped later. While delegate is null, each call does
 * nothing; every method returns Unit, so no default result is needed.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

object ImportNavigatorHolder : NavigationHost {

    var delegate: NavigationHost? = null

    override fun onAttach(context: Context) {
        delegate?.onAttach(context)
    }

    override fun onDetach() {
        delegate?.onDetach()
    }

    override fun bindActivity(activity: AppCompatActivity) {
        delegate?.bindActivity(activity)
    }

    override fun onStart(context: Context) {
        delegate?.onStart(context)
    }

    override fun onStop(context: Context) {
        delegate?.onStop(context)
    }

    override fun onDestroy() {
        delegate?.onDestroy()
    }

    override fun onResume(context: Context) {
        delegate?.onResume(context)
    }

    override fun onPause(context: Context) {
        delegate?.onPause(context)
    }

    override fun showMessage(context: Context, templateTypeName: String) {
        delegate?.showMessage(context, templateTypeName)
    }
}

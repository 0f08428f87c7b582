/*
 * Forwards SavedStateStore calls to a target held only weakly, so the wrapper does not keep it
 * alive. Once the target is collected, name2 reads "" and saveState does nothing. keys is read
 * once, at construction.
 */
package unnamed

import android.os.Bundle

import java.lang.ref.WeakReference

class WeakTargetWrapper(target: SavedStateStore) : SavedStateStore {

    private val targetRef = WeakReference(target)

    override val name2: String
        get() = targetRef.get()?.name2 ?: ""


    override val keys: Array<String> = target.keys

    override fun saveState(event: String, eventArgs: Bundle) {
        val store = targetRef.get()
        store?.saveState(event, eventArgs)
    }
}

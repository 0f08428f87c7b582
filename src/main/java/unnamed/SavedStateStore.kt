/*
 * A store that saves a Bundle under a key and exposes name2 and keys.
 */
package unnamed

import android.os.Bundle

interface SavedStateStore {
    val name2: String
    val keys: Array<String>

    fun saveState(key: String, bundle: Bundle)
}

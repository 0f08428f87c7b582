/*
 * findGroup ignores both arguments and always returns null, so callers never receive a group.
 */
package unnamed

import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup

object CompositionGroupFinder {

    @JvmStatic
    fun findGroup(data: CompositionData, identityToFind: Any): CompositionGroup? {
        return null
    }
}

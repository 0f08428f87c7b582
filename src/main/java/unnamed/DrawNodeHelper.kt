/*
 * Stateless singleton exposing one hook that accepts a Compose draw modifier node.
 */
package unnamed

import androidx.compose.ui.node.DrawModifierNode

object DrawNodeHelper {

    fun notifyDrawNode(node: DrawModifierNode) {
    }
}

/*
 * Gives its implementers one read-only BaseNode value.
 */
package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode

public interface ValueProvider {

    public val value: BaseNode
}

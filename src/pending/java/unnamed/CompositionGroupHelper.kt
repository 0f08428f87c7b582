package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

/**
 * Every accessor ignores the group and returns a fixed value. Only findGroup delegates. The
 * extensions are members of this object, so Kotlin callers need it in scope, e.g.
 * with(CompositionGroupHelper).
 */
object CompositionGroupHelper {
    /**
     * Always 0.
     * */
    @JvmStatic
    fun compositionGroupKey(group: CompositionGroup): Int = 0

    /**
     * Always null.
     * */
    @JvmStatic
    fun compositionGroupData(group: CompositionGroup): Any? = null

    /**
     * Always 0.
     * */
    @JvmStatic
    fun compositionGroupNodeCount(group: CompositionGroup): Int = 0

    /**
     * Same as [compositionGroupKey]
     * */
    @JvmStatic
    fun CompositionGroup.groupKey(): Int = compositionGroupKey(this)

    /**
     * Same as [compositionGroupData]
     * */
    @JvmStatic
    fun CompositionGroup.groupData(): Any? = compositionGroupData(this)

    /**
     * Same as [compositionGroupNodeCount]
     * */
    @JvmStatic
    fun CompositionGroup.groupNodeCount(): Int = compositionGroupNodeCount(this)

    /**
     * Looks up the group for [key] through [CompositionGroupFinder]
     * */
    @JvmStatic
    fun CompositionGroup.findGroup(key: Any): CompositionGroup? = CompositionGroupFinder.findGroup(
        data = this@findGroup, identityToFind = key
    )
}

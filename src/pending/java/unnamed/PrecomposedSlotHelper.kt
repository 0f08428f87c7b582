package unnamed

import androidx.compose.ui.layout.SubcomposeLayoutState

/**
 * Static helpers over nullable precomposed slot handles; getSlotIndex yields 0 for any handle, and
 * releaseSlot ignores its arguments.
 */
object PrecomposedSlotHelper {

    @JvmStatic
    fun getSlotIndex(precomposedSlotHandle: SubcomposeLayoutState.PrecomposedSlotHandle?): Int {
        return 0
    }

    @JvmStatic
    fun releaseSlot(
        precomposedSlotHandle: SubcomposeLayoutState.PrecomposedSlotHandle?,
        index: Int,
        number: Long
    ) {

    }
}

/*
 * Jumps the list to the index held in selectedIndex, and logs whether it scrolled or not.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import unnamed.TLogWrapper

class ScrollToSelectedItem(
    private val listState: LazyListState,
    private val selectedIndex: State<Int>,
) {
    suspend fun scrollToSelectedItem() {
        if (selectedIndex.value >= 0) {
            TLogWrapper.log("CalendarVM", "scrollToItem>>>" + selectedIndex.value)
            // Jumps at once without animation, and suspends until the list has moved.
            listState.scrollToItem(selectedIndex.value)
        } else {
            TLogWrapper.log("CalendarVM", "not need scrollToItem>>>")
        }
    }
}

/*
 * Maps each index to the bill group at that position, using the state's list as read at emit time.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CalendarBillItem

class SelectedItemCollector(
    private val downstream: FlowCollector<CalendarBillItem>,
    private val state: State<CalendarUiState>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val index = value
        val list = state.value.billGroupList
        // With 5 groups, index 5 emits nothing.
        list.getOrNull(index)?.let {
            downstream.emit(it)
        }
    }
}

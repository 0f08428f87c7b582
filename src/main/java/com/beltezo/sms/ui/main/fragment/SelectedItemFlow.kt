/*
 * Turns a flow of indexes into a flow of the bill items at those positions.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CalendarBillItem

/**
 * 根据滚动位置获取到选中的 CalendarBillItem
 */
class SelectedItemFlow(
    private val source: Flow<Int>,
    private val state: State<CalendarUiState>,
) : Flow<CalendarBillItem> {
    override suspend fun collect(collector: FlowCollector<CalendarBillItem>) {
        // Each collection wraps the downstream collector together with the current state holder.
        source.collect(SelectedItemCollector(collector, state))
    }
}

/*
 * Flow that passes through only items whose time differs from the current selection.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CalendarBillItem

/**
 * 过滤选中的时间，防止无意义的重复
 */
class SelectedTimeFlow(
    private val source: Flow<CalendarBillItem>,
    private val state: State<CalendarUiState>,
) : Flow<CalendarBillItem> {
    override suspend fun collect(collector: FlowCollector<CalendarBillItem>) {
        // The selection is read for each item, not once per collection.
        source.collect(SelectedTimeCollector(collector, state))
    }
}

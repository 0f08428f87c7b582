package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BillGroup

/**
 * 过滤选中的时间，防止无意义的重复
 */
class SelectedTimeFlow(
    private val source: Flow<BillGroup>,
    private val state: State<CalendarUiState>,
) : Flow<BillGroup> {
    override suspend fun collect(collector: FlowCollector<BillGroup>) {
        // The collector reads the state on each element, so later selection changes are seen.
        source.collect(SelectedTimeCollector(collector, state))
    }
}

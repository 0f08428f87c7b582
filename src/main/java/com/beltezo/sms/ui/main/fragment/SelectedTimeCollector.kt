/*
 * Forwards a bill item only when its time differs from the day start of the selected time.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CalendarBillItem
import unnamed.DateUtils

class SelectedTimeCollector(
    private val downstream: FlowCollector<CalendarBillItem>,
    private val state: State<CalendarUiState>,
) : FlowCollector<CalendarBillItem> {
    override suspend fun emit(value: CalendarBillItem) {
        val selectedTime = DateUtils.getDayStart(state.value.calendarSelectTime)
        // Items already on the selected day start are dropped.
        if (value.time != selectedTime) {
            downstream.emit(value)
        }
    }
}

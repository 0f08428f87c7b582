package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BillGroup
import unnamed.DateUtils

class SelectedTimeCollector(
    private val downstream: FlowCollector<BillGroup>,
    private val state: State<CalendarUiState>,
) : FlowCollector<BillGroup> {
    override suspend fun emit(value: BillGroup) {
        // The selection is read and normalized per element, and a group whose time equals it is
        // dropped to skip a repeated selection.
        val selectedTime = DateUtils.normalizeTime(state.value.calendarSelectTime)
        if (value.time != selectedTime) {
            downstream.emit(value)
        }
    }
}

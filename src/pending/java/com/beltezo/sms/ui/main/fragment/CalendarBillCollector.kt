package com.beltezo.sms.ui.main.fragment

import unnamed.BillGroup

class CalendarBillCollector(
    private val vm: CalendarVM,
) {
    fun collect(billGroup: BillGroup) {
        // Each collected group moves the calendar selection to that group's time.
        vm.onTimeSelect(billGroup.time, true)
    }
}

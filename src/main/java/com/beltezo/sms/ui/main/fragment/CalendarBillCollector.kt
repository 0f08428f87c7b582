/*
 * Terminal collector: hands each received bill item's time to vm.onTimeSelect, passing true.
 */
package com.beltezo.sms.ui.main.fragment

import unnamed.CalendarBillItem

class CalendarBillCollector(
    private val vm: CalendarVM,
) {
    fun collect(billGroup: CalendarBillItem) {
        vm.onTimeSelect(billGroup.time, true)
    }
}

/*
 * Immutable snapshot of what the calendar screen shows, from loading flags to the loan card.
 */
package com.beltezo.sms.ui.main.fragment

import com.beltezo.core.web.api.ApiLoanCardData
import java.math.BigDecimal
import unnamed.BackgroundData
import unnamed.CalendarBillItem
import unnamed.MoneyBoxHelper

/**
 * Default values are evaluated on each construction, so a new state reads the current clock and
 * the first MoneyBoxHelper cache entry, or null when the cache is empty.
 */
data class CalendarUiState(
    /**
     * 默认为 true
     */
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val calendarSelectTime: Long = System.currentTimeMillis(),
    val billGroupList: List<CalendarBillItem> = emptyList(),
    val sevenDayRepay: BigDecimal? = null,
    val sevenDayBillNum: Int = 0,
    val calendarDialogType: CalendarVM.DialogType? = null,
    val emptyDataState: Boolean = false,
    val backgroundData: BackgroundData = BackgroundData(),
    val loanCardData: ApiLoanCardData? =
        MoneyBoxHelper.instance.cache.firstOrNull(),
)

package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Date
import unnamed.AppTheme
import unnamed.CalendarBillItem
import unnamed.DateUtils

/**
 * One day of the calendar's bill list: the date with the day's texts (bill, repaid, to repay,
 * overdue), then a card row for each bill of the day.
 */
@Composable
fun CalendarBillGroup(group: CalendarBillItem, vm: CalendarVM) {
    Column(modifier = Modifier.padding(bottom = 4.dp)) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = DateUtils.formatDate(Date(group.dayKey), "M月d日"),
                color = AppTheme.colors.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            group.repayInfo?.let { info ->
                listOf(info.billText, info.repaidText, info.repayText, info.overdueText)
                    .filter { it.isNotEmpty() }
                    .forEach {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = 8.dp),
                            color = AppTheme.colors.secondaryText,
                            fontSize = 12.sp
                        )
                    }
            }
        }
        group.items.forEach { billItem ->
            MainCreditCard(billItem, vm)
            Spacer(Modifier.height(8.dp))
        }
    }
}

package com.beltezo.sms.ui.freeperiod

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.base.model.adv.AdOperationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdConfigManager
import unnamed.AppTheme
import unnamed.CreditCardInfo

/**
 * The free-period page: a title bar (back, the online-service entry), the cards with the longest
 * interest-free period for a purchase today, then the other cards, longest first.
 */
@Composable
fun FreePeriodContent(viewModel: FreePeriodVM) {
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "返回",
                color = AppTheme.colors.text,
                fontSize = 15.sp,
                modifier = Modifier.clickable { viewModel.dispatchBack() }
            )
            Text(
                text = "免息期",
                color = AppTheme.colors.text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp)
            )
            FreePeriodAdContent(vm = viewModel)
        }
        if (state.loading) {
            return@Column
        }
        if (state.headerCreditDataList.isEmpty() && state.contentCreditDataList.isEmpty()) {
            Text(
                text = "暂无信用卡",
                color = AppTheme.colors.secondaryText,
                fontSize = 14.sp,
                modifier = Modifier.padding(16.dp)
            )
            return@Column
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (state.headerCreditDataList.isNotEmpty()) {
                item {
                    Text(
                        text = "今日刷卡免息期最长",
                        color = AppTheme.colors.secondaryText,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp)
                    )
                }
                items(state.headerCreditDataList) { FreePeriodCard(it, highlight = true) }
            }
            if (state.contentCreditDataList.isNotEmpty()) {
                item {
                    Text(
                        text = "其他信用卡",
                        color = AppTheme.colors.secondaryText,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp)
                    )
                }
                items(state.contentCreditDataList) { FreePeriodCard(it, highlight = false) }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }
}

/** One card: bank and number, its free period in days (from today) and its next repay date. */
@Composable
private fun FreePeriodCard(card: CreditCardInfo, highlight: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppTheme.colors.card, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = card.bankCardTitle() ?: "", color = AppTheme.colors.text, fontSize = 15.sp)
            Text(
                text = "还款日 " + (card.formatPaymentDate() ?: ""),
                color = AppTheme.colors.secondaryText,
                fontSize = 12.sp
            )
        }
        Text(
            text = "${card.interestPeriod ?: "--"}天",
            color = if (highlight) Color(0xFFFF8F1F) else AppTheme.colors.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** Loads the online-service entry's config (off the main thread) and hands it to onLoaded. */
fun loadAdConfig(scope: CoroutineScope, onLoaded: (AdOperationInfo.Config?) -> Unit) {
    scope.launch {
        onLoaded(withContext(Dispatchers.IO) { AdConfigManager.getConfig("kaniu_webview_onlineservice_new") })
    }
}

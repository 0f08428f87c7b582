package com.beltezo.sms.ui.carddetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.carddetail.vm.CardDetailVM
import com.fenritra.compose.ext.alphaClick
import unnamed.AddBillTopBar
import unnamed.AppTheme
import unnamed.BaseBillInfo

/** The card detail page: title bar, the card's header with its latest bill, then the bill groups. */
@Composable
fun CardDetailScreen(vm: CardDetailVM, onBack: () -> Unit) {
    val state by vm.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.bg)) {
        AddBillTopBar(
            title = state.title,
            navigationIcon = {
                Image(
                    painter = painterResource(id = R.drawable.nav_btn_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(horizontal = 12.dp).size(24.dp).alphaClick { onBack() }
                )
            },
            actions = {},
            backgroundColor = AppTheme.colors.bg,
            centered = true
        )
        if (state.noticeMsg.isNotEmpty()) {
            Text(
                text = state.noticeMsg,
                modifier = Modifier.padding(16.dp),
                color = AppTheme.colors.secondaryText,
                fontSize = 14.sp
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.card, RoundedCornerShape(8.dp))
                        .padding(16.dp)
                ) {
                    Text(text = state.cardVo?.showSubName ?: "", color = AppTheme.colors.secondaryText, fontSize = 13.sp)
                    state.latestBillInfo?.let { BillRow(it) }
                }
            }
            items(state.billGroupData) { group ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.card, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    group.bills.forEach { bill ->
                        BillRow(bill)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/** A bill's title and subtitle, with its amount and detail at the end. */
@Composable
private fun BillRow(bill: BaseBillInfo) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(text = bill.getTitle(), color = AppTheme.colors.primaryText, fontSize = 15.sp)
            bill.getSubtitle().takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = AppTheme.colors.secondaryText, fontSize = 12.sp)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = bill.getAmountText() ?: "--", color = AppTheme.colors.amountText, fontSize = 15.sp)
            bill.getDetail().takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = AppTheme.colors.secondaryText, fontSize = 12.sp)
            }
        }
    }
}

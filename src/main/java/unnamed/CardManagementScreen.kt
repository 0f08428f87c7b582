package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import androidx.compose.ui.window.Dialog
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.CardManagementDialogType
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.UiEvent

/**
 * The card management page: a title bar (back, add a bill), the user's cards and bills (a tap
 * opens the card), the customer-service entry and its choice dialog.
 */
@Composable
fun CardManagementScreen(viewModel: CardManagementVM) {
    val state by viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bg)
            .systemBarsPadding()
    ) {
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
                modifier = Modifier.clickable { viewModel.dispatchEvent(UiEvent.BackEvent) }
            )
            Text(
                text = "卡片管理",
                color = AppTheme.colors.text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp)
            )
            Text(
                text = "添加",
                color = AppTheme.colors.primary,
                fontSize = 15.sp,
                modifier = Modifier.clickable { viewModel.dispatchEvent(UiEvent.AddBillEvent) }
            )
        }
        Box(modifier = Modifier.weight(1f)) {
            if (!state.loading && state.cards.isEmpty()) {
                Text(
                    text = "暂无卡片，点击右上角添加",
                    color = AppTheme.colors.secondaryText,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(16.dp)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(state.cards) { card ->
                        CardManagementItem(card) { viewModel.dispatchEvent(UiEvent.OpenCardEvent(card)) }
                    }
                }
            }
        }
        if (state.onlineService != null) {
            Text(
                text = "联系客服",
                color = AppTheme.colors.secondaryText,
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(16.dp)
                    .clickable { viewModel.updateDialogType(CardManagementDialogType.CustomerService) }
            )
        }
    }
    if (state.dialogType == CardManagementDialogType.CustomerService) {
        Dialog(onDismissRequest = { viewModel.updateDialogType(CardManagementDialogType.Default) }) {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.card, RoundedCornerShape(8.dp))
                    .padding(vertical = 8.dp)
            ) {
                Text(
                    text = "在线客服",
                    color = AppTheme.colors.text,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.updateDialogType(CardManagementDialogType.Default)
                            viewModel.onlineServiceUrl()?.let { viewModel.dispatchEvent(UiEvent.ContactServiceEvent(it)) }
                        }
                        .padding(16.dp)
                )
                Text(
                    text = "电话客服",
                    color = AppTheme.colors.text,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.updateDialogType(CardManagementDialogType.Default)
                            viewModel.dispatchEvent(UiEvent.CallServiceEvent)
                        }
                        .padding(16.dp)
                )
            }
        }
    }
}

/** One card: its name with the last digits, the holder, and the latest bill's due date. */
@Composable
private fun CardManagementItem(card: NewCardVo, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppTheme.colors.card, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = card.nameWithNum.ifEmpty { card.showBillName }, color = AppTheme.colors.text, fontSize = 15.sp)
            if (card.showSubName.isNotEmpty()) {
                Text(text = card.showSubName, color = AppTheme.colors.secondaryText, fontSize = 12.sp)
            }
        }
        card.myCardBillRespVo?.paymentDueDate?.let {
            Text(text = "还款日 " + DateUtils.format(it.toLongOrNull() ?: return@let, "MM-dd"), color = Color(0xFF999999), fontSize = 12.sp)
        }
    }
}

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.ui.main.MainVM
import java.util.Date

/**
 * The home screen's bottom dialog: the bill item the calendar tab handed to HomeActivity
 * (MainVM.handleBillItem), shown over the tabs until it is closed. A tap outside the sheet or on
 * 关闭 closes it; 查看详情 opens the card's detail.
 */
@Composable
fun HomeBottomDialog(mainVM: MainVM) {
    val state by mainVM.bottomDialogState().collectAsState()
    val item = state.currentDialog ?: return
    val context = LocalContext.current
    val card = item.card
    val bill = item.bill
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x80000000))
            .clickable(remember { MutableInteractionSource() }, null) { mainVM.closeBottomDialog() },
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .clickable(remember { MutableInteractionSource() }, null) {}
                .padding(16.dp)
        ) {
            val tail = card.cardNo?.takeLast(4).orEmpty()
            Text(
                text = (card.name ?: card.loanName).orEmpty() + if (tail.isNotEmpty()) " ($tail)" else "",
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = (if (item.isPayDay) "还款日 " else "账单日 ") + DateUtils.formatDate(Date(item.dayKey), "M月d日"),
                modifier = Modifier.padding(top = 8.dp),
                color = AppTheme.colors.secondaryText,
                fontSize = 13.sp
            )
            Text(
                text = if (bill.isKnownBillMoney) "剩余应还 " + MoneyFormatUtil.twoDecimalFormat.format(bill.leftRepayMoney) else "账单金额未知",
                modifier = Modifier.padding(top = 8.dp),
                color = AppTheme.colors.amountText,
                fontSize = 20.sp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "关闭",
                    modifier = Modifier
                        .clickable { mainVM.closeBottomDialog() }
                        .padding(8.dp),
                    color = AppTheme.colors.secondaryText,
                    fontSize = 15.sp
                )
                Text(
                    text = "查看详情",
                    modifier = Modifier
                        .clickable {
                            mainVM.closeBottomDialog()
                            AppRouter.openNewCardDetail(context, card.cardId?.toLongOrNull() ?: 0L, item.cardType, card)
                        }
                        .padding(8.dp),
                    color = AppTheme.colors.primary,
                    fontSize = 15.sp
                )
            }
        }
    }
}

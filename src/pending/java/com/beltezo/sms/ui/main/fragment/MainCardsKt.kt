package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.sms.pro.huawei.R
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.RecommendBillInfo
import unnamed.TextColors
import unnamed.TextConvertUtils

@Composable
fun EmptyCalendarDataCard(modifier: Modifier = Modifier, vm: CalendarVM) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp)
                .noRippleClickable(
                    onClick = {
                        vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(0))
                    }
                )
                .background(
                    color = AppTheme.colors.cardBackground,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = TextColors.cardBorder(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding is applied before the size, so the image takes 38+11 = 49dp of width and
            // 38+2×11 = 60dp of height. That 60dp sets the banner's minimum height.
            Image(
                painter = painterResource(id = R.drawable.ic_empty_calendar),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 11.dp)
                    .padding(vertical = 11.dp)
                    .size(38.dp)
            )
            Text(
                text = "暂无账单，试试卡牛推荐的账单设置吧，10秒钟即可开启账单日程管理",
                color = AppTheme.colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 30.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both spacers take weight 1f and split the leftover width equally, so the hint text
            // stays centred between two faded lines.
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(TextColors.divider())
            )
            Image(
                painter = painterResource(id = R.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(start = 6.dp, end = 8.dp)
                    .size(5.dp)
            )
            Text(
                text = "推荐您设置以下卡片获取账单提醒功能",
                color = AppTheme.colors.secondaryText,
                fontSize = 12.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(start = 8.dp, end = 6.dp)
                    .size(5.dp)
            )
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(TextColors.divider())
            )
        }
        val textConvertUtils = TextConvertUtils
        val loanRecommend = RecommendBillInfo(
            title = "贷款账单",
            subTitle = textConvertUtils.loanSubtitle(),
            icRes = R.drawable.ic_recommend_loan,
            iconBG = Color(0xFFCAE7F4),
            countHint = "本期账单：",
            buttonText = "设置应还金额",
            null
        )
        // Each card sends its own code to NavAddBill: 2 here, 1 for credit card and 3 for life
        // bills. The empty banner above sends 0.
        RecommendCard(loanRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(2))
            // The card label replaces %s in the tracking name, so the label here must stay the
            // same as this card's title.
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "贷款账单")
            )
        }
        val creditCardRecommend = RecommendBillInfo(
            title = "信用卡账单",
            subTitle = textConvertUtils.creditCardSubtitle(),
            icRes = R.drawable.ic_recommend_credit,
            iconBG = Color(0xFFF7E2E1),
            countHint = "本期账单：",
            buttonText = "设置账单金额",
            null
        )
        RecommendCard(creditCardRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(1))
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "信用卡账单")
            )
        }
        val liveRecommend = RecommendBillInfo(
            title = "生活账单",
            subTitle = textConvertUtils.lifeSubtitle(),
            icRes = R.drawable.ic_recommend_gas,
            iconBG = Color(0xFFD3ECDA),
            countHint = "本期账单：",
            buttonText = "设置应缴金额",
            null
        )
        RecommendCard(liveRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(3))
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "生活账单")
            )
        }
        val scope = rememberCoroutineScope()
        // Null means no config yet. Remember keeps the result across recompositions so later
        // passes read what a launch stored.
        val configState = remember { mutableStateOf<AdOperationInfo.Config?>(null) }
        // SideEffect runs after every successful composition of this function, so a new
        // loadAdConfig launch starts each time it recomposes, not just once.
        SideEffect {
            scope.launch { loadAdConfig(configState) }
        }
        // The customer service entry is shown only once the config has been loaded
        val config = getConfig(configState)
        // The entry is composed only while the config is non-null, and that config is passed with
        // the customer service event.
        config?.let { cfg ->
            Text(
                text = "有问题？找人工客服",
                modifier = Modifier
                    .padding(top = 10.dp)
                    .alphaClick(
                        onClick = {
                            vm.dispatchEvent(CalendarVM.CalendarEvent.OnCustomerService(config = cfg))
                        }
                    )
                    .fillMaxWidth()
                    .padding(vertical = 9.dp),
                color = Color(0xFF5B8CC5),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
        // This keeps 200dp of blank space below the last item in the column.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        )
    }
}

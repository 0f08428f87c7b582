package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.sms.pro.huawei.R
import unnamed.AppTheme
import unnamed.DateFormatter
import unnamed.RecommendCardData
import java.util.Date

/**
 * Des:主页卡片相关
 **/

/**
 * 推荐卡片
 */
@Composable
fun RecommendCard(data: RecommendCardData, onClick: () -> Unit) {
    // Order matters: the outer padding stays outside the gradient as a margin, and the inner 12dp
    // padding insets the content from its edges. The fixed 112dp height holds the header row (24 +
    // 22 + 24 = 70dp), the 0.5dp divider and the 9dp gap, leaving about 32.5dp for the bottom text
    // row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .height(112.dp)
            .background(
                brush = Brush.horizontalGradient(colors = data.cardStyle().gradientColors()),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp)
            .noRippleClickable(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Size comes before the circle background and border, so the ring is 22dp and the 3dp
            // inner padding leaves the icon 16dp.
            Image(
                painter = painterResource(data.iconRes()),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp, end = 6.dp)
                    .size(22.dp)
                    .background(data.iconBackground(), shape = CircleShape)
                    .border(1.dp, Color.White, CircleShape)
                    .padding(3.dp)
            )
            Text(
                text = data.title(),
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // Takes the leftover width, pushing the date and the edit icon to the end.
            Spacer(modifier = Modifier.weight(1f))
            // Formatted from the clock once and remembered, so recompositions keep the first
            // value. It shows the current date, not a value from data.
            val date = remember { mutableStateOf(DateFormatter.formatDate(Date(System.currentTimeMillis()))) }
            Text(
                text = "还款日期：${date.value}",
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(17.dp)
            )
        }
        // The alpha fades the divider color to 30%.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .alpha(0.3f)
                .background(data.cardStyle().dividerColor())
        )
        Row(
            modifier = Modifier.padding(start = 4.dp, top = 9.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Baseline alignment overrides the row's Top alignment, so the 14sp and 12sp texts
            // share a baseline.
            Text(
                text = data.mainText(),
                modifier = Modifier.alignByBaseline(),
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = data.subText(),
                modifier = Modifier.padding(start = 1.dp).alpha(0.3f).alignByBaseline(),
                color = AppTheme.colors.textColor,
                fontSize = 12.sp
            )
        }
    }
}

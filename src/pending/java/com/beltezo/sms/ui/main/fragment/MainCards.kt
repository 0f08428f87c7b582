package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.pro.huawei.R
import unnamed.AppTheme
import unnamed.MoneyFormatter
import java.math.BigDecimal

@Composable
private fun CenterOverdueContent(
    decimal: BigDecimal? = null
) {
    Column(
        modifier = Modifier.width(88.dp), // limit the box
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // labels
        Box(
            modifier = Modifier
                .size(
                    width = 48.dp,
                    height = 17.dp
                )
                .background(Color(0xFFEA7878), shape = RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The badge box is fixed at 48x17dp, so a longer label or a larger font would be
            // clipped rather than grow the badge.
            Text(
                text = "疑似逾期",
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White
            )
        }

        // money
        if (decimal != null) {
            // Formatting happens here only when an amount exists, so a null decimal (the default)
            // leaves the badge alone with no empty amount line.
            val money = MoneyFormatter.formatAmount(decimal)
            Text(
                text = money,
                fontSize = 16.sp,
                color = AppTheme.colors.amountText,
                fontFamily = FontFamily(
                    Font(
                        R.font.sui_number_medium
                    )
                ),
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun CenterTextContent(
    text: String
) {
    Column(
        modifier = Modifier.width(88.dp), // limit the box
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No maxLines here, so long text wraps inside the 88dp column.
        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = AppTheme.colors.primaryText
        )
    }
}

@Composable
private fun CenterTextContent2(
    label: String,
    amount: String
) {
    // Same 88dp width as the other centre contents, so the variants line up when swapped; the
    // amount arrives already formatted.
    Column(
        modifier = Modifier.width(88.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            fontSize = 12.sp,
            color = AppTheme.colors.secondaryText
        )

        // maxLines = 1 keeps the height stable: a long amount is cut off at 88dp instead of
        // wrapping.
        Text(
            text = amount,
            fontSize = 16.sp,
            color = AppTheme.colors.amountText,
            fontFamily = FontFamily(
                Font(
                    R.font.sui_number_medium
                )
            ),
            maxLines = 1,
        )
    }
}

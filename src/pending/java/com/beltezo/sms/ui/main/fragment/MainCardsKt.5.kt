package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenritra.compose.ext.alphaClick
import com.beltezo.sms.pro.huawei.R

import unnamed.AppTheme

@Composable
fun RightSetMoneyContent(onClick: () -> Unit) {
    // The fixed 104.dp width keeps this slot the same size whatever the text length.
    Box(Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        Text(
            text = "设置账单金额",
            fontSize = 12.sp,
            color = AppTheme.colors.contentText,
            fontWeight = FontWeight(500),
            modifier = Modifier
                .alpha(0.3f)
                .alphaClick(onClick = onClick)
        )
    }
}

@Composable
fun RightTextContent(text: String) {
    // Filling the height lets CenterEnd center the text vertically within the row.
    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
        Text(
            text = text,
            fontSize = 14.sp,
            color = AppTheme.colors.contentText,
            fontWeight = FontWeight(500)
        )
    }
}

@Composable
fun RightTextContent2(title: String, subTitle: String, onClick: () -> Unit) {
    // The click modifier sits on the whole column, so tapping either the title or the subtitle
    // calls onClick.
    Column(
        Modifier
            .fillMaxHeight()
            .alphaClick(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = title,
            fontSize = 12.sp,
            color = AppTheme.colors.labelText
        )
        // Only the subtitle is capped at one line with an ellipsis, so a long value cannot push
        // the row taller; the title may still wrap.
        Text(
            text = subTitle,
            fontSize = 16.sp,
            color = AppTheme.colors.valueText,
            fontFamily = FontFamily(
                Font(R.font.sui_number_medium)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

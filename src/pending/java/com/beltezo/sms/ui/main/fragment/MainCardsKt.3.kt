package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppTheme
import unnamed.ColorDefaults
import unnamed.ImageLoader

/**
 * Emits the icon and a column straight into the caller's Row, so it must be called inside that Row
 * with its scope passed in.
 */
@Composable
fun MainLeftItem(
    scope: RowScope,
    icon: Any,
    title: String,
    subTitle: String,
    errorMsg: String? = null
) {
    Image(
        painter = ImageLoader.loadImagePainter(icon),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
    // The RowScope is needed for weight(1f), which lets the text take the width left after the
    // 20dp icon.
    Column(
        modifier = with(scope) { Modifier.padding(start = 6.dp).weight(1f) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        // With both subtitle and error empty, only the title shows and no second row is laid out.
        if (subTitle.isNotEmpty() || !errorMsg.isNullOrEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // This Text is still emitted when only an error is present, with an empty
                // subtitle.
                Text(
                    text = subTitle,
                    color = AppTheme.colors.secondaryText,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (!errorMsg.isNullOrEmpty()) {
                    // Thin vertical divider between the subtitle and the error message
                    if (subTitle.isNotEmpty()) {
                        // The divider appears only when both strings are present, so no separator
                        // ever leads or trails.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 3.dp)
                                .width(0.5.dp)
                                .height(12.dp)
                                .background(ColorDefaults.dividerColor)
                        )
                    }
                    Text(
                        text = errorMsg,
                        color = AppTheme.colors.secondaryText,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

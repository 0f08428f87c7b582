package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.compose.ext.alphaClick

// Right-side slot of a card: an outlined action button in the given color.
@Composable
fun RightActionContent(text: String, color: Color, onClick: () -> Unit) {
    // Fixed 104dp slot with end alignment, as in the other right-side contents, so their right
    // edges line up whatever is shown.
    Box(modifier = Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        // The click modifier comes before height and padding, so the whole 28dp pill is tappable.
        // The outline uses the color at 60% alpha.
        Box(
            modifier = Modifier
                .alphaClick(onClick = onClick)
                .height(28.dp)
                .border(0.5.dp, color.copy(alpha = 0.6f), CircleShape)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = color,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * With showSlot false, the fixed 104dp width is dropped and the box only takes the text's width.
 * Either way it fills the parent's height so the text is centered vertically.
 */
@Composable
fun RightRefreshingContent(showSlot: Boolean = true) {
    Box(
        modifier = if (showSlot) {
            Modifier
                .width(104.dp)
                .fillMaxHeight()
        } else {
            Modifier.fillMaxHeight()
        },
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text = "更新中...",
            color = Color(0xFF1B94EB),
            fontSize = 12.sp
        )
    }
}

@Composable
fun RightRepaidContent(onClick: () -> Unit) {
    Box(modifier = Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        // Size is set first, so the tap area is exactly the 38x18dp badge.
        Box(
            modifier = Modifier
                .size(38.dp, 18.dp)
                .alphaClick(onClick = onClick)
                .background(Color(0xFF79C27A), RoundedCornerShape(4.dp))
                .clipToBounds(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "已结清",
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/*
 * Draws the bottom action bar in two forms: one full-width accent button, or two buttons side by
 * side with a pale left one and an accent right one. Both sit in a 60dp strip on the theme
 * background with 10dp below, and each button is a 44dp rounded box that passes taps to its
 * callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * ---------------------------------------------------
 * 封装了底部的功能按钮
 * ---------------------------------------------------
 */

@Composable
fun BottomActionCard(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Padding comes before height, so the strip is 60dp plus 10dp below, 70dp in all. The
    // background is set first, so it fills all 70dp, and the button is centred in the upper 60dp.
    Box(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(bottom = 10.dp)
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.Center
        ) {
        // The side padding comes before clip, background and click, so the visible and tappable
        // button is inset 40dp per side: on a 360dp-wide screen it is 280dp wide.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(ColorDefaults.accent)
                .clickableWithRipple(onClick = onClick),
            contentAlignment = Alignment.Center
        ) { Text(text = text, color = Color.White, fontSize = 16.sp) }
    }
}

@Composable
fun BottomActionCard2(
    modifier: Modifier = Modifier,
    text1: String,
    text2: String,
    onClick1: () -> Unit,
    onClick2: () -> Unit
) {
    // The 16dp side padding is applied after the height, so the buttons share the width minus
    // 32dp. With weights 100 and 235, a 335dp inner width gives 100dp and 235dp. The second share
    // includes its 8dp start gap, so that button shows 227dp.
    Row(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(bottom = 10.dp)
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
        ) {
        // 第一个按钮
        Box(
            modifier = Modifier
                .weight(100f)
                .height(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFDF6EF))
                .clickableWithRipple(onClick = onClick1),
            contentAlignment = Alignment.Center
        ) { Text(text = text1, color = ColorDefaults.textColor, fontSize = 16.sp) }

        // 第二个按钮
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(235f)
                .height(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(ColorDefaults.accent)
                .clickableWithRipple(onClick = onClick2),
            contentAlignment = Alignment.Center
        ) { Text(text = text2, color = Color.White, fontSize = 16.sp) }
    }
}

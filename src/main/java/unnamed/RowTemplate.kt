/*
 * Composable building blocks for form rows, all drawn in the app theme colors. CommonRow is the
 * shared frame: it places a title of fixed minimum width, then whatever the caller adds in its
 * RowScope. InputText is a controlled BasicTextField whose value always comes from showText, with
 * a hint laid over it while that text is empty and focus hooks passed through. InputTextRow and
 * ListSelectRow place an input field or a tappable selection inside CommonRow, and RowDivider
 * draws the thin separator placed between such rows.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenritra.compose.ext.noRippleClickable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 通用封装的Row模板
 */
@Composable
fun CommonRow(title: String, content: @Composable RowScope.() -> Unit) {
    // Background comes first so it fills the whole padded, full-width area. The minimum height of
    // 56dp includes the 14dp top and bottom padding, so the content band is at least 28dp tall,
    // and the 24dp start inset sits inside the colored area.
    Row(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .heightIn(56.dp)
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .padding(start = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 110dp minimum width keeps the content of stacked rows starting at one column when
        // titles are short; a longer title pushes its content further right.
        Text(
            text = title,
            modifier = Modifier
                .widthIn(min = 110.dp),
            color = AppTheme.colors.text,
            fontSize = 16.sp
        )
        // Content runs in RowScope, so callers can use weight to take the width left after the
        // title.
        content()
    }
}

/**
 * 输入框，文本为空时显示hintText
 */
@Composable
fun InputText(
    modifier: Modifier,
    showText: String,
    hintText: String,
    textStyle: TextStyle = TextStyle(
        color = AppTheme.colors.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    ),
    hintStyle: TextStyle = TextStyle(
        color = Color(0xffcccccc),
        fontSize = 16.sp
    ),
    centerAligned: Boolean = false,
    singleLine: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (FocusState) -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // One alignment serves both the inner field and the hint, so the hint sits exactly where typed
    // text will appear.
    val alignment = if (centerAligned) Alignment.Center else Alignment.CenterStart

    // The field is controlled: it shows only showText, so the caller must feed each onValueChange
    // result back in, or typing has no visible effect. Callers pass their own focusRequester when
    // they need to move focus here.
    BasicTextField(
        value = showText,
        onValueChange = onValueChange,
        // 添加焦点请求修饰符
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                onFocusChanged(focusState)
            },
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        cursorBrush = SolidColor(ColorDefaults.cursorColor),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier, contentAlignment = alignment) {
                // The hint is drawn after the field so it lies on top in the Box. It depends only
                // on showText being empty, not on focus, so it stays visible in a focused field
                // until the first character.
                innerTextField()
                //当文本为空时显示hintText
                if (showText.isEmpty()) {
                    Text(text = hintText, style = hintStyle)
                }
            }
        })
}

/**
 * 集成Title，调用CommonRow方法，复用公共Row样式
 */
@Composable
fun InputTextRow(
    title: String,
    showText: String,
    textStyle: TextStyle = TextStyle(
        color = AppTheme.colors.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    ),
    hintText: String,
    suffixText: String? = null,
    singleLine: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: (FocusState) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    onValueChange: (String) -> Unit
) {
    CommonRow(title) {
        // Weighted children are measured last, so the suffix keeps its natural width and the field
        // takes what remains. hintStyle and centerAligned are not passed, so their defaults always
        // apply here.
        InputText(
            modifier = Modifier.weight(1f),
            showText = showText,
            textStyle = textStyle,
            hintText = hintText,
            singleLine = singleLine,
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            onFocusChanged = onFocusChanged,
            onValueChange = onValueChange,
            focusRequester = focusRequester
        )
        // A null or empty suffix is left out along with its 22dp end padding, letting the field
        // reach the row edge.
        if (!suffixText.isNullOrEmpty()) {
            Text(
                text = suffixText,
                color = AppTheme.colors.text,
                fontSize = 16.sp,
                modifier = Modifier.padding(end = 22.dp)
            )
        }

    }
}

/**
 * 集成Title的列表选择Row
 */
@Composable
fun ListSelectRow(title: String, selectText: String, selectHintText: String, onSelect: () -> Unit) {
    CommonRow(title) {
        // Because of the weighted spacer, this inner row stretches over the remaining width, so a
        // tap anywhere right of the title, empty space included, calls onSelect.
        Row(
            modifier = Modifier.noRippleClickable(onClick = onSelect),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty selectText shows the hint in the same grey as InputText's default hint
            // style.
            if (selectText.isNotEmpty()) {
                Text(
                    text = selectText,
                    color = AppTheme.colors.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            } else {
                Text(
                    text = selectHintText,
                    color = Color(0xffcccccc),
                    fontSize = 16.sp
                )
            }
            //把箭头放到最右的位置
            Spacer(modifier = Modifier.weight(1f))
            // The arrow is decorative, so it has no content description; its 22dp end padding
            // matches the suffix padding in InputTextRow.
            Image(
                painter = painterResource(AssistIconResources.arrowRightIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 22.dp)
                    .size(12.dp)
            )
        }
    }
}

/**
 * 封装的分割线
 */
@Composable
internal fun RowDivider(startIndent: Dp = 24.dp) {
    // The default 24dp indent lines the divider up with CommonRow's start padding, and the themed
    // background fills the indented gap; pass 0.dp for a full-width line.
    Divider(
        modifier = Modifier.background(AppTheme.colors.background),
        color = AppTheme.colors.divider,
        thickness = 0.5.dp,
        startIndent = startIndent
    )
}

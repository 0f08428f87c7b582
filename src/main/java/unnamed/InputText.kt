package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A one-line input box: the hint shows while the value is empty; autoFocus asks for the focus
 * when it appears; disEnable makes it read-only, taps then go to onClickListener.
 */
@Composable
fun InputText(
    modifier: Modifier,
    inputValue: String,
    inputHint: String,
    valueStyle: TextStyle,
    hintStyle: TextStyle,
    autoFocus: Boolean = false,
    showShadow: Boolean = false,
    disEnable: Boolean = false,
    keyBoardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClickListener: (() -> Unit)? = null,
    onValueChange: (String) -> Unit
) {
    var boxModifier = modifier.fillMaxWidth()
    if (showShadow) boxModifier = boxModifier.shadow(2.dp)
    if (disEnable && onClickListener != null) boxModifier = boxModifier.clickable { onClickListener() }
    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        BasicTextField(
            value = inputValue,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            enabled = !disEnable,
            singleLine = true,
            textStyle = valueStyle,
            keyboardOptions = keyBoardOptions
        )
        if (inputValue.isEmpty()) {
            Text(text = inputHint, style = hintStyle)
        }
    }
    if (autoFocus && !disEnable) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

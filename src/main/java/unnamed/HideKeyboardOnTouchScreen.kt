package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * A tap on the screen that no child takes clears the focus and hides the soft keyboard.
 */
@Composable
fun HideKeyboardOnTouchScreen(content: @Composable () -> Unit) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    Box(Modifier.pointerInput(Unit) {
        detectTapGestures {
            focusManager.clearFocus()
            keyboard?.hide()
        }
    }) {
        content()
    }
}

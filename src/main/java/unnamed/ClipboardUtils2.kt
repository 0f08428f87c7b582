package unnamed

import androidx.compose.ui.platform.ClipboardManager

/**
 * Reports whether the Compose clipboard holds text that is neither null nor empty.
 */
object ClipboardUtils2 {
    @JvmStatic
    fun hasText(clipboardManager: ClipboardManager): Boolean {
        val text = clipboardManager.getText()
        return text != null && text.length > 0
    }
}

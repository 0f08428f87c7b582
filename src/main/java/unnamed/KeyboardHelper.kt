/*
 * Thin wrappers that hide or show the on-screen keyboard through a Compose
 * SoftwareKeyboardController the caller already holds.
 */
package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

object KeyboardHelper {
    fun hideKeyboard(
        softwareKeyboardController: SoftwareKeyboardController,
    ) {
        softwareKeyboardController.hide()
    }

    fun showKeyboard(softwareKeyboardController: SoftwareKeyboardController) {
        softwareKeyboardController.show()
    }
}

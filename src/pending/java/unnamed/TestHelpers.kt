package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.input.TextInputForTests

/**
 * No test text input is provided; always returns null.
 */
@ExperimentalTextApi
fun RootForTest.getTestTextInput(): TextInputForTests? {
    // Callers must handle null, since no text input exists to drive in tests.
    return null
}

/** Does nothing. */
@ExperimentalComposeUiApi
fun RootForTest.enableRectTracking() {
}

/** Does nothing. */
@ExperimentalTextApi
fun resetTextFieldTestState() {
}

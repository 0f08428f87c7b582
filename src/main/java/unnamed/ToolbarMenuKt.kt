package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar

/**
 * Invokes the TextToolbar showMenu method, using optional parameters that default to null.
 *
 * @param toolbar The TextToolbar instance to show the menu in.
 * @param rect The rectangle area for the menu.
 * @param onCopyRequested Callback for copy action, if any.
 * @param onPasteRequested Callback for paste action, if any.
 * @param onCutRequested Callback for cut action, if any.
 * @param onSelectAllRequested Callback for select all action, if any.
 */
fun showMenuWithDefaults(
    toolbar: TextToolbar,
    rect: Rect,
    onCopyRequested: (() -> Unit)? = null,
    onPasteRequested: (() -> Unit)? = null,
    onCutRequested: (() -> Unit)? = null,
    onSelectAllRequested: (() -> Unit)? = null
) {
    // Null callbacks are passed on unchanged, and TextToolbar leaves a null action out of the
    // menu, so callers pass only the actions they support.
    toolbar.showMenu(rect, onCopyRequested, onPasteRequested, onCutRequested, onSelectAllRequested)
}

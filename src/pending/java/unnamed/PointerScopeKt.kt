package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.DpRect

/**
 * Returns Size.Zero from the receiver scope.
 */
fun AwaitPointerEventScope.zeroSize(): Size {
    // This always returns the same constant and reads nothing from the scope.
    return Size.Zero
}

/**
 * Calls [block] with this scope.
 */
suspend fun <T> AwaitPointerEventScope.invokeInScope(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    // The block runs once on this same receiver, so its result or exception reaches the caller
    // directly.
    return block()
}

/**
 * Calls [block] with this scope.
 */
suspend fun <T> AwaitPointerEventScope.invokeInScopeAlt(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    return block()
}

/**
 * Delegates to [invokeInScope].
 */
suspend fun <T> AwaitPointerEventScope.runInScope(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    // Every layer of this chain passes the same block and receiver down, so each entry point
    // behaves exactly like invokeInScope or invokeInScopeAlt.
    return invokeInScope(unusedTimeout, block)
}

/**
 * Delegates to [invokeInScopeAlt].
 */
suspend fun <T> AwaitPointerEventScope.runInScopeAlt(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    return invokeInScopeAlt(unusedTimeout, block)
}

/**
 * Delegates to [runInScope].
 */
suspend fun <T> AwaitPointerEventScope.runInScopeDelegate(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    return runInScope(unusedTimeout, block)
}

/**
 * Delegates to [runInScopeAlt].
 */
suspend fun <T> AwaitPointerEventScope.runInScopeAltDelegate(
    unusedTimeout: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T {
    return runInScopeAlt(unusedTimeout, block)
}

/**
 * This always gives the same result as zeroSize, which is Size.Zero.
 */
fun AwaitPointerEventScope.zeroSizeValue(): Size {
    return zeroSize()
}

/**
 * Converts a Long value to an Int.
 */
fun AwaitPointerEventScope.intFromLong(value: Long): Int {
    // This and the wrappers below forward to a helper of the same shape, and rounding, truncation
    // and overflow follow whatever that helper does.
    return toIntFromLong(value)
}

/**
 * Converts a Float value to an Int.
 */
fun AwaitPointerEventScope.intFromFloat(value: Float): Int {
    return toIntFromFloat(value)
}

/**
 * Converts a Long value to a Float.
 */
fun AwaitPointerEventScope.floatFromLong(value: Long): Float {
    return toFloatFromLong(value)
}

/**
 * Converts a Float value to a Float.
 */
fun AwaitPointerEventScope.floatFromFloat(value: Float): Float {
    return toFloatFromFloat(value)
}

/**
 * Converts an Int value to a Float.
 */
fun AwaitPointerEventScope.floatFromInt(value: Int): Float {
    return toFloatFromInt(value)
}

/**
 * Converts a Long value to another Long.
 */
fun AwaitPointerEventScope.longFromLong(value: Long): Long {
    return toLongFromLong(value)
}

/**
 * Converts a Long value to a Float.
 */
fun AwaitPointerEventScope.floatFromLongSize(value: Long): Float {
    return toFloatFromLongSize(value)
}

/**
 * Converts a Float value to a Float.
 */
fun AwaitPointerEventScope.floatFromDpValue(value: Float): Float {
    return toFloatFromDpValue(value)
}

/**
 * Converts a DpRect to a Rect.
 */
fun AwaitPointerEventScope.rectFromDpRect(dpRect: DpRect): Rect {
    return toRectFromDpRect(dpRect)
}

/**
 * Converts a Long value to a Long.
 */
fun AwaitPointerEventScope.longFromSize(value: Long): Long {
    return toLongFromSize(value)
}

/**
 * Converts a Float value to a Long.
 */
fun AwaitPointerEventScope.longFromFloat(value: Float): Long {
    return toLongFromFloat(value)
}

/**
 * Converts a Float value to a Long.
 */
fun AwaitPointerEventScope.longFromDpValue(value: Float): Long {
    return toLongFromDpValue(value)
}

/**
 * Converts an Int to a Long.
 */
fun AwaitPointerEventScope.longFromInt(value: Int): Long {
    return toLongFromInt(value)
}

/**
 * Awaits the next pointer event, equivalent to awaitPointerEvent with a default pass parameter.
 *
 * @param pass The event pass to use for handling the event (default is PointerEventPass.Main)
 * @return The next PointerEvent
 */
suspend fun AwaitPointerEventScope.awaitPointerEventOrDefault(
    pass: PointerEventPass = PointerEventPass.Main
): PointerEvent {
    // Main is the pass where input is normally consumed; pass Initial to see an event before child
    // handlers or Final to see it after them.
    return awaitPointerEvent(pass)
}

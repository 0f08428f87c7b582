/*
 * Extension members on PointerInputScope pass the scope to DensityDefaults for dp, px and sp
 * conversions, so pointer-input code can convert units without naming a density. Touch padding is
 * fixed at Size.Zero, and out-of-bounds interception always reads false.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpRect

val PointerInputScope.defaultTouchPadding: Size
    get() {
        return Size.Zero
    }

var PointerInputScope.interceptsOutOfBounds: Boolean
    get() = defaultInterceptsOutOfBounds
    set(value) {
        // Forwards to defaultInterceptsOutOfBounds, whose setter discards the value, so
        // assignments here never change the getter's false result.
        defaultInterceptsOutOfBounds = value
    }

fun PointerInputScope.dpToSp(value: Float): Long {
    return DensityDefaults.dpToSp(this, value)
}

fun PointerInputScope.toDpFromPx(value: Float): Float {
    return DensityDefaults.toDpFromPx(this, value)
}

fun PointerInputScope.toDpFromInt(value: Int): Float {
    return DensityDefaults.toDpFromInt(this, value)
}

/**
 * The Long value goes to DensityDefaults as it is; how it encodes a size or text unit is defined
 * there.
 */
fun PointerInputScope.toDpSizeFromPx(value: Long): Long {
    return DensityDefaults.toDpSizeFromPx(this, value)
}

fun PointerInputScope.roundDpToPx(value: Float): Int {
    return DensityDefaults.roundDpToPx(this, value)
}

fun PointerInputScope.toDpFromSp(value: Long): Float {
    return DensityDefaults.toDpFromSp(this, value)
}

fun PointerInputScope.toPxFromSp(value: Long): Float {
    return DensityDefaults.toPxFromSp(this, value)
}

/**
 * Reads defaultTouchPadding, so this is also Size.Zero.
 */
val PointerInputScope.touchPadding: Size
    get() = defaultTouchPadding

var PointerInputScope.defaultInterceptsOutOfBounds: Boolean
    get() = false
    // Setting has no effect.
    set(value) {}

fun PointerInputScope.pxToSp(value: Float): Long {
    return DensityDefaults.pxToSp(this, value)
}

fun PointerInputScope.toPxFromDp(value: Float): Float {
    return DensityDefaults.toPxFromDp(this, value)
}

fun PointerInputScope.pxIntToSp(value: Int): Long {
    return DensityDefaults.pxIntToSp(this, value)
}

fun PointerInputScope.toPxRect(rect: DpRect): Rect {
    return DensityDefaults.toPxRect(this, rect)
}

fun PointerInputScope.toPxSize(value: Long): Long {
    return DensityDefaults.toPxSize(this, value)
}

fun PointerInputScope.toRoundedPx(value: Long): Int {
    return DensityDefaults.toRoundedPx(this, value)
}

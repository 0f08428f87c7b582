/*
 * Gives LayoutModifierNode default behaviour as top-level extensions compiled into a class named
 * a. One of them forces the owning layout node to remeasure. The other four forward intrinsic size
 * queries to NodeMeasuringIntrinsics, passing the node itself along with the scope, the measurable
 * and the given size.
 */
@file:JvmName("a")

package androidx.compose.ui.node

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope

/**
 * Default remeasure and intrinsic measurement behaviour for [LayoutModifierNode].
 */
fun LayoutModifierNode.a() {
    requireLayoutNode().forceRemeasure()
}

/**
 * b and d take a width and return the max or min height, while c and e take a height and return a
 * width.
 */
fun LayoutModifierNode.b(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int,
): Int = NodeMeasuringIntrinsics.maxHeight(this, scope, measurable, width)

fun LayoutModifierNode.c(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int = NodeMeasuringIntrinsics.maxWidth(this, scope, measurable, height)

fun LayoutModifierNode.d(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int = NodeMeasuringIntrinsics.minHeight(this, scope, measurable, width)

fun LayoutModifierNode.e(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int = NodeMeasuringIntrinsics.minWidth(this, scope, measurable, height)

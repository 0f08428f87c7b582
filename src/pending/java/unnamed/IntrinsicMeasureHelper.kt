/*
 * Computes the four intrinsic sizes of a layout by running its MeasurePolicy.measure on wrapped
 * children, not by calling the policy's intrinsic methods. Each public size function forwards to
 * an intrinsic* method. That method wraps every measurable in a DefaultIntrinsicMeasurable tagged
 * Min or Max and Width or Height, bounds only the other axis, and measures in an
 * IntrinsicsMeasureScope that carries the caller's layout direction. It then reads the matching
 * side of the result. The four intrinsic* methods differ only in those tags, the bounded axis and
 * the side they read.
 */
package unnamed

import androidx.compose.ui.layout.DefaultIntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * ({@link MeasurePolicy#maxIntrinsicWidth(List, int)} & {@link MeasurePolicy#minIntrinsicWidth(List, int)}
 * & {@link MeasurePolicy#minIntrinsicHeight(List, int)} & {@link MeasurePolicy#maxIntrinsicHeight(List, int)})的兼容实现
 */
object IntrinsicMeasureHelper {

    /**
     * height is the fixed height at which the maximum width is asked. The other three forwarders
     * pair width and height the same way.
     */
    fun maxWidth(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ):Int{
        return intrinsicMaxWidth(measurePolicy, intrinsicMeasureScope, measurables, height)
    }

    fun maxHeight(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ):Int{
        return intrinsicMaxHeight(measurePolicy, intrinsicMeasureScope, measurables, width)
    }

    fun minWidth(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ):Int{
        return intrinsicMinWidth(measurePolicy, intrinsicMeasureScope, measurables, height)
    }

    fun minHeight(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ):Int{
        return intrinsicMinHeight(measurePolicy, intrinsicMeasureScope, measurables, width)
    }


    /**
     * Wrapping each child with Min and Width means the policy sees each child's minimum intrinsic
     * width in place of a measured width.
     */
    fun intrinsicMinWidth(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // The list is sized to the child count, and the wrappers keep the children's order.
        val intrinsicMeasurables = ArrayList<IntrinsicMeasurable>(measurables.size)
        for (i in 0 until measurables.size) {
            val intrinsicMeasurable = measurables[i]
            intrinsicMeasurables.add(
                DefaultIntrinsicMeasurable(
                    intrinsicMeasurable,
                    IntrinsicMinMax.Min,
                    IntrinsicWidthHeight.Width
                )
            )
        }

        // Only maxHeight is set, so the width runs from 0 to unbounded and the height from 0 to
        // the given value. For example, height 100 gives width 0 to infinity and height 0 to 100.
        val constraints = Constraints(maxHeight = height)
        // Only the width of the MeasureResult is read, and its placement block is never run.
        return measurePolicy
            .measure(
                IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
                intrinsicMeasurables,
                constraints
            )
            .width
    }

    fun intrinsicMinHeight(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // The same wrapping as intrinsicMinWidth, but tagged Height, so children report their
        // minimum intrinsic height.
        val intrinsicMeasurables = ArrayList<IntrinsicMeasurable>(measurables.size)
        for (i in 0 until measurables.size) {
            val intrinsicMeasurable = measurables[i]
            intrinsicMeasurables.add(
                DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height)
            )
        }

        // Here the width is capped at the given value and the height is left unbounded, the mirror
        // of the width case.
        val constraints = Constraints(maxWidth = width)
        return measurePolicy
            .measure(
                IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
                intrinsicMeasurables,
                constraints
            )
            .height
    }

    fun intrinsicMaxWidth(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Max tags make children report their maximum intrinsic width. This is the only difference
        // from intrinsicMinWidth.
        val intrinsicMeasurables = ArrayList<IntrinsicMeasurable>(measurables.size)
        for (i in 0 until measurables.size) {
            val intrinsicMeasurable = measurables[i]
            intrinsicMeasurables.add(
                DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width)
            )
        }

        // As in the min case, only the height is bounded, so the policy may choose any width.
        val constraints = Constraints(maxHeight = height)
        return measurePolicy
            .measure(
                IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
                intrinsicMeasurables,
                constraints
            )
            .width
    }

    fun intrinsicMaxHeight(
        measurePolicy: MeasurePolicy,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // Tagged Max and Height, so children report their maximum intrinsic height.
        val intrinsicMeasurables = ArrayList<IntrinsicMeasurable>(measurables.size)
        for (i in 0 until measurables.size) {
            val intrinsicMeasurable = measurables[i]
            intrinsicMeasurables.add(
                DefaultIntrinsicMeasurable(
                    intrinsicMeasurable,
                    IntrinsicMinMax.Max,
                    IntrinsicWidthHeight.Height
                )
            )
        }

        // The width is capped at the given value. The returned height is whatever the policy picks
        // under that cap.
        val constraints = Constraints(maxWidth = width)
        return measurePolicy
            .measure(
                IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
                intrinsicMeasurables,
                constraints
            )
            .height
    }
}

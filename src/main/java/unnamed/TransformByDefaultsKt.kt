package unnamed

import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.ui.geometry.Offset

/**
 * Invokes transformBy with optional parameters defaulting to no scale, pan or rotation change.
 *
 * @param transformScope The TransformScope to perform the transformation on.
 * @param scale Optional dynamic change of the scale.
 * @param pan Optional dynamic change of the pan offset.
 * @param rotation Optional dynamic change of the rotation.
 */
fun transformBy(
    transformScope: TransformScope,
    scale: Float = 1f,
    pan: Offset = Offset.Zero,
    rotation: Float = 0f
) {
    // The defaults are the identity: scale 1, zero pan and zero rotation change nothing, so
    // callers pass only the parts that change.
    transformScope.transformBy(scale, pan, rotation)
}

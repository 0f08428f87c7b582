/*
 * Default InspectableValue extensions: info comes from h24.e(), and name and value are null.
 */
package unnamed

import androidx.compose.ui.platform.InspectableValue

fun InspectableValue.emptyInspectorInfo(): c24 {
    return h24.e()
}

fun InspectableValue.defaultInspectorName(): String? {
    return null
}

fun InspectableValue.defaultInspectorValue(): Any? {
    return null
}

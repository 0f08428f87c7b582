/*
 * Holds eight theme colors, each in its own Compose mutable state, so composition that reads a
 * color through a getter is invalidated when the matching setter writes it. copyFrom moves another
 * instance's current colors into this one's existing states, while copy creates a separate
 * instance whose states start from this one's values.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
class ThemeColors(
    primary:Color, onPrimary:Color, secondary:Color, onSecondary:Color,
    background:Color, surface:Color, error:Color, onError:Color
) {
    /**
     * Each constructor argument only seeds its own state; the class keeps no plain copy of it.
     */
    private val primary = mutableStateOf(primary)
    private val onPrimary = mutableStateOf(onPrimary)
    private val secondary = mutableStateOf(secondary)
    private val onSecondary = mutableStateOf(onSecondary)
    private val background = mutableStateOf(background)
    private val surface = mutableStateOf(surface)
    private val error = mutableStateOf(error)
    private val onError = mutableStateOf(onError)
    /**
     * component1() on a MutableState returns the current value, the same as .value, so every
     * getter registers a state read.
     */
    fun getPrimary(): Color = this.primary.component1()

    fun getOnPrimary() :Color = this.onPrimary.component1()

    fun getSecondary() = this.secondary.value
    fun getOnSecondary() = this.onSecondary.value

    fun getBackground() = this.background.component1()

    fun getSurface() = this.surface.component1()

    fun getError() = this.error.component1()

    fun getOnError() = this.onError.component1()

    fun setPrimary(color: Color) { this.primary.value = color }
    fun setSecondary(color: Color) { this.secondary.value = color }
    fun setOnSecondary(color: Color) { this.onSecondary.value = color }
    fun setOnPrimary(color: Color) { this.onPrimary.value = color }
    fun setBackground(color: Color) { this.background.value = color }
    fun setSurface(color: Color) { this.surface.value = color }
    fun setError(color: Color) { this.error.value = color }
    fun setOnError(color: Color) { this.onError.value = color }
    fun copyFrom(other: ThemeColors) {
        setPrimary(other.getPrimary())
        setOnPrimary(other.getOnPrimary())
        setSecondary(other.getSecondary())
        setOnSecondary(other.getOnSecondary())
        setBackground(other.getBackground())
        setSurface(other.getSurface())
        setError(other.getError())
        setOnError(other.getOnError())
    }
    /**
     * The new instance gets fresh states, so later setter calls on either one leave the other
     * unchanged.
     */
    fun copy() : ThemeColors = ThemeColors(
        getPrimary(), getOnPrimary(),
        getSecondary(), getOnSecondary(),
        getBackground(), getSurface(), getError(), getOnError()
    )
}

/*
 * Supplies a new default ImageComponents instance on each call.
 */
package unnamed

internal object ImageDefaults {

    fun createDefaultComponents(): ImageComponents {
        return ImageComponents()
    }
}

/*
 * Holds a drawable with whether it was sampled and which cache source produced it. Equality covers
 * all three fields, so equal results hash alike.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: CacheSource,
) : Accessor() {

    override fun equals(other: Any?) = this === other || other is DrawableResult &&
        drawable == other.drawable &&
        isSampled == other.isSampled &&
        dataSource == other.dataSource

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }

}

/*
 * Resolves a square size whose side is the larger of the screen's pixel width and height. For
 * example, a 1080 by 2400 screen gives 2400 by 2400. Two resolvers are equal when their contexts
 * are equal.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.max

/** A [SizeResolver] that computes the size from the current screen's dimensions. */
internal class ContextSizeResolver(
    private val context: Context,
) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val size = max(displayMetrics.widthPixels, displayMetrics.heightPixels).px
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is ContextSizeResolver &&
            context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}

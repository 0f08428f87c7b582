/*
 * Builds a coil CrossfadeDrawable from the target's current drawable to a bank icon and hands it
 * to the target as loaded or placeholder content. Factory chooses the transition: items that are
 * not LoadedIconItem, and loaded items from the memory cache, go to MainThreadListener's default
 * factory, so only loaded items from other sources crossfade. Both the transition and its factory
 * reject a duration of zero or less.
 */
package unnamed

import coil.drawable.CrossfadeDrawable

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val request: BankIconItem,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : MainThreadListener {

    init {
        // A zero or negative duration fails at construction, before any drawable is built.
        if (durationMillis <= 0) {
            throw IllegalArgumentException("durationMillis must be > 0.")
        }
    }

    override fun onMainThread() {
        // The start is the target's current drawable, possibly null, and the end is the request's
        // icon, scaled by request.item.scale().
        val drawable = CrossfadeDrawable(
            target.drawable,
            request.icon,
            request.item.scale(),
            durationMillis,
            request !is LoadedIconItem || !request.isPlaceholderCached(),
            preferExactIntrinsicSize
        )
        val bankIconItem = request
        // Any item that is neither LoadedIconItem nor FailedIconItem gets a drawable built but
        // never delivered.
        if (bankIconItem is LoadedIconItem) {
            target.onDrawableLoaded(drawable)
        } else if (bankIconItem is FailedIconItem) {
            target.onDrawablePlaceholder(drawable)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : MainThreadListener.Factory {

        init {
            if (durationMillis <= 0) {
                throw IllegalArgumentException("durationMillis must be > 0.")
            }
        }

        override fun create(target: TransitionTarget, result: BankIconItem): MainThreadListener {
            if (result !is LoadedIconItem) {
                return MainThreadListener.Factory.defaultFactory.create(target, result)
            } else if (result.cacheSource() == CacheSource.MEMORY_CACHE) {
                return MainThreadListener.Factory.defaultFactory.create(target, result)
            } else return CrossfadeTransition(
                target,
                result,
                durationMillis,
                preferExactIntrinsicSize
            )
        }

        /**
         * Two factories are equal when both durationMillis and preferExactIntrinsicSize match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is Factory) {
                if (durationMillis == other.durationMillis && preferExactIntrinsicSize == other.preferExactIntrinsicSize) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            // Consistent with equals; 100 and false give 100 * 31 + 1237 = 4337.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }
}

/*
 * Applies a bank icon source to a target on the main thread. Bitmap sources are delivered as
 * loaded drawables and resource sources as placeholders; other sources are ignored.
 */
package unnamed

class DelegatingStep(
    val delegate: TransitionTarget,
    val source: BankIconItem
) : MainThreadListener {
    override fun onMainThread() {
        if (source is BitmapSource) {
            delegate.onDrawableLoaded((source as BitmapSource).icon)
        } else if (source is ResourceSource) {
            delegate.onDrawablePlaceholder(source.icon)
        }
    }

    class Factory : MainThreadListener.Factory {
        override fun create(target: TransitionTarget, source: BankIconItem): MainThreadListener {
            return DelegatingStep(target, source)
        }

        /**
         * Every Factory equals every other, and the hash is fixed per class to match.
         */
        override fun equals(obj: Any?): Boolean {
            return obj is Factory
        }

        override fun hashCode(): Int = Factory::class.java.hashCode()
    }
}

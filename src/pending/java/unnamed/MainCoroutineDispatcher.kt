/*
 * Base class for main-thread dispatchers. Its toString names the two Dispatchers.Main instances
 * and falls back to the class name and hex address for any other dispatcher.
 */
package unnamed

internal abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
    abstract val immediate: MainCoroutineDispatcher

    override fun toString(): String = toStringInternalImpl() ?: "$classSimpleName@$hexAddress"

    private fun toStringInternalImpl(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        // A main dispatcher with no immediate variant throws UnsupportedOperationException, and
        // that case counts as no match.
        val mainImmediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            // Immediate is not supported, just ignore it.
            null
        }
        if (this === mainImmediate) return "Dispatchers.Main.immediate"
        return null
    }

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // The argument is checked, but this same dispatcher is returned and not a limited view of
        // it.
        parallelism.checkParallelism()
        return this
    }
}

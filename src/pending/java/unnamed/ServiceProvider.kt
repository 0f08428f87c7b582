/*
 * Chooses the main coroutine dispatcher once, when the object initializes. It loads Identifiable
 * providers, fast or via ServiceLoader, and asks the highest-order one to create the dispatcher.
 * No providers, or any thrown error, yields a missing dispatcher.
 */
package unnamed

import java.util.ServiceLoader

object ServiceProvider {

    @JvmField
    val FAST_SERVICE_LOADING = getBooleanOrDefault("kotlinx.coroutines.fast.service.loader", true)

    /**
     * Must stay after FAST_SERVICE_LOADING, because properties initialize in order and
     * loadProvider reads it.
     */
    @JvmField
    val dispatcher: MainCoroutineDispatcher = loadProvider()

    // Picks the provider with the highest order; falls back to a missing dispatcher.
    internal fun loadProvider(): MainCoroutineDispatcher = try {
        val providers = if (FAST_SERVICE_LOADING) {
            FastServiceLoader.load()
        } else {
            ServiceLoader.load(Identifiable::class.java, Identifiable::class.java.classLoader).iterator().asSequence().toList()
        }
        providers.maxByOrNull { it.order }?.createDispatcher(providers) ?: createMissingDispatcher()
    } catch (e: Throwable) {
        createMissingDispatcher(e)
    }
}

package unnamed

private val useMainDelay = getBooleanOrDefault("kotlinx.coroutines.main.delay", false)

/**
 * The main dispatcher when [useMainDelay] is set, the dispatcher is present and it implements
 * [CardDelayScheduler]; otherwise [FallbackDelayExecutor].
 */
val mainDelay : CardDelayScheduler = createMainDelay()

/**
 * Evaluated once at load, so later property changes are ignored.
 */
private fun createMainDelay(): CardDelayScheduler {
    if (!useMainDelay) return FallbackDelayExecutor
    val mainDispatcher = MainDispatcher.getMain()
    val delay = if (isMissingDispatcher(mainDispatcher)) FallbackDelayExecutor else mainDispatcher
    return delay as? CardDelayScheduler ?: FallbackDelayExecutor
}

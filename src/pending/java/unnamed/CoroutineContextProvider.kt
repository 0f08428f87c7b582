package unnamed

object CoroutineContextProvider : CoroutineScope {

    /**
     * Read from CoroutineContexts.DEFAULT on every access, not cached here.
     */
    override val coroutineContext: CoroutineContext
        get() = CoroutineContexts.DEFAULT
}

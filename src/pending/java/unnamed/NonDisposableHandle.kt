package unnamed

/**
 * Stub handle: disposing does nothing, it has no parent and handles no exception.
 */
object NonDisposableHandle : Disposable2, ChildLinkHandle {

    override fun dispose() {}

    /**
     * Always null; this handle has no parent job.
     */
    override val parent: Job2? get() = null

    /**
     * Always false; this handle takes no exception.
     */
    override fun handleException(exception: Throwable): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}

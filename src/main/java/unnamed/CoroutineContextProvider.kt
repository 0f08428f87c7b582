package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CoroutineContextProvider : CoroutineScope {

    /**
     * Read from Dispatchers.Default on every access, not cached here.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default
}

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Fold step that rebuilds a context, adding each CopyableThreadContextElement as its
 * copyForChild() result and every other element unchanged.
 */
object ThreadContextCopier : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return if (element is CopyableThreadContextElement<*>) context + element.copyForChild() else context + element
    }
}

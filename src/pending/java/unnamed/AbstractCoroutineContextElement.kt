/*
 * Base type for CoroutineContext elements whose key is fixed at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutineContextElement public constructor(
    public override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element

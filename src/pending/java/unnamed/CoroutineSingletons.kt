/*
 * Three fixed enum markers that carry no data beyond their identity.
 */
package unnamed

public enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }

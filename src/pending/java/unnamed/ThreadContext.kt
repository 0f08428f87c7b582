package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

@JvmField
internal val countFold: (Any?, CoroutineContext.Element) -> Any? = { countAndElement, element ->
    if (element !is ThreadContextElement<*>) countAndElement else {
        // The accumulator starts at 0. After the first element it holds that element, not an Int,
        // so the cast gives null and the second element makes 2.
        when (val count = countAndElement as? Int) {
            null -> 2 // one element was kept so far, this is the second
            0 -> element // first ThreadContextElement, keep it
            else -> count + 1
        }
    }
}

/**
 * Keeps the first ThreadContextElement and ignores every later one.
 */
@JvmField
internal val findElementFold: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>?
= { found, element ->
    found ?: (element as? ThreadContextElement<*>) // first found
}

@JvmField
internal val updateStateFold: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState = { state, element ->
    if (element is ThreadContextElement<*>) state.append(element, element.updateThreadContext(state.context)) else state
}

// Returns 0 (no elements), the single ThreadContextElement, or the number of elements (> 1)
internal fun CoroutineContext.countThreadContextElements(): Any = fold(0, countFold)!!

// oldState is `Integer` :: 0 (no elements) | n > 1 (size of ThreadContextState, n of elements) | Any (1 element)
@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is a result from an earlier count, so the fold is skipped.
    val countOrElement = oldState ?: countThreadContextElements()
    @Suppress("IfThenToElvis")
    return when {
        countOrElement == 0 -> noThreadElements // no elements!!!
        countOrElement is Int -> { // slow-path -- use ThreadContextState
            fold(ThreadContextState(this, countOrElement), updateStateFold)
        }
        else -> { // fast-path -- use single thread local element
            countOrElement as ThreadContextElement<Any?>
            countOrElement.updateThreadContext(this)
        }
    }
}

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    // Matches the noThreadElements result that updateThreadContext returns for a count of 0.
    if (oldState === noThreadElements) return // Nothing to do, there were no ThreadContextElements
    if (oldState is ThreadContextState) { // Slow-path with ThreadContextState
        oldState.restore(this)
    } else { // fast-path with single element
        @Suppress("UNCHECKED_CAST")
        val element = fold(null, findElementFold) as ThreadContextElement<Any?>
        element.restoreThreadContext(this, oldState)
    }
}

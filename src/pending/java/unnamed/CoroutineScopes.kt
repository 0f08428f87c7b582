/*
 * Combines coroutine contexts so that CopyableThreadContextElement entries are copied or merged
 * for a child instead of simply overwritten. plusContext and newCoroutineContext both route
 * through mergeContexts. mergeContexts uses hasCopyableElement to fall back to a plain plus when
 * neither side has copyable elements. The undispatched helpers walk continuation stack frames to
 * find an UndispatchedCoroutine and hand it the thread-context state.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun hasCopyableElement(context: CoroutineContext): Boolean {
    return context.fold(false, CopyableCheck)
}

fun contextName(context: CoroutineContext): String? {
    return null
}

fun plusContext(context: CoroutineContext, addedContext: CoroutineContext): CoroutineContext {
    // Only the added side is checked. With isNewCoroutine false, unmatched left-side copyable
    // elements are kept as they are rather than copied.
    if (!hasCopyableElement(addedContext)) {
        return context.plus(addedContext)
    } else {
        return mergeContexts(context, addedContext, false)
    }
}

// 合并两个上下文，可复制的线程上下文元素按需复制或合并
fun mergeContexts(context: CoroutineContext, addedContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val leftHasCopyable = hasCopyableElement(context)
    val rightHasCopyable = hasCopyableElement(addedContext)
    if (!leftHasCopyable && !rightHasCopyable) {
        return context.plus(addedContext)
    }
    // right-hand elements not yet combined with a left-hand one
    var remaining = addedContext
    // Rebuilds the left context element by element. A non-copyable element passes through
    // unchanged, and a right-side element with the same key still wins in the final plus.
    val folded = context.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = remaining[element.key]
        if (newElement == null) {
            // not present in right
            val copied = if (isNewCoroutine) element.copyForChild() else element
            return@fold result + copied
        }
        // present in right too, combine them
        remaining = remaining.minusKey(element.key)
        result + element.mergeForChild(newElement)
    }
    if (rightHasCopyable) {
        // slow path -- copy contexts from right that remain there and were not removed
        remaining = remaining.fold(EmptyCoroutineContext, ThreadContextCopier)
    }
    // combine left elements with right ones
    return folded + remaining
}

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(coroutineContext, context, true)
    return when {
        // Default is added only when no interceptor is present. The identity test skips the lookup
        // when combined is already Default.
        combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null ->
            combined + Dispatchers.Default
        else -> combined
    }
}

// 沿 callerFrame 调用栈向上查找 UndispatchedCoroutine
tailrec fun CoroutineStackFrame.findUndispatchedCaller(): UndispatchedCoroutine<*>? {
    // A DispatchedCoroutine frame ends the search with null.
    if (this is DispatchedCoroutine<*>) return null
    val caller = callerFrame ?: return null
    if (caller is UndispatchedCoroutine<*>) return caller
    // recurse to next stack frame
    return caller.findUndispatchedCaller()
}

// 上下文带有 UndispatchedMarker 时，把线程上下文状态保存到调用方的 UndispatchedCoroutine
fun updateUndispatched(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (continuation !is CoroutineStackFrame) return null
    // Without the marker no frames are walked.
    if (context[UndispatchedMarker] == null) return null
    // Returns the caller after saving the state into it, or null when no such caller is found.
    return continuation.findUndispatchedCaller()?.apply { saveThreadContext(context, oldValue) }
}

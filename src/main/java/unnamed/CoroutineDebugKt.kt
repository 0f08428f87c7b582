package unnamed

import kotlin.coroutines.Continuation

// Debug hook; hands back the completion unchanged
@PublishedApi
internal inline fun <T> traceCreated(completion: Continuation<T>): Continuation<T> = completion

// Debug hook; does nothing with the frame
@PublishedApi
internal inline fun traceFrameEntered(frame: Continuation<*>) {
}

// Debug hook; does nothing with the frame
@PublishedApi
internal inline fun traceFrameLeft(frame: Continuation<*>) {
}

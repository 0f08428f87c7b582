package unnamed

import androidx.annotation.MainThread
import coil.request.RequestDelegate

// No-op hook.
@MainThread
fun onRequestStart(delegate: RequestDelegate) {

}

// No-op hook.
@MainThread
fun onRequestEnd(delegate: RequestDelegate) {

}

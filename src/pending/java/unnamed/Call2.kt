/*
 * Cloneable call built from a Request2 by a Factory, run by execute or enqueue, and cancellable.
 */
package unnamed

import java.io.IOException

interface Call2: Cloneable{
    interface Factory{
        fun newCall(req: Request2): Call2
    }

    fun request(): Request2
    @Throws(IOException::class)
    fun execute(): Call
    fun enqueue(responseCallback: Callback2)

    fun cancel()

    fun isCanceled(): Boolean

}

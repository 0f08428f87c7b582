/*
 * Response and failure callbacks for a call; onResponse may throw IOException.
 */
package unnamed

import java.io.IOException

interface Callback2 {
    @Throws(IOException::class)
    fun onResponse(call: Call2, response: Call)
    fun onFailure(call: Call2, e: IOException?)
}

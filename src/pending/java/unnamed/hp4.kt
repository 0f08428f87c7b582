/*
 * Declares a CancellationException that also carries an optional, non-serialized ty1 value.
 */
package unnamed

import java.util.concurrent.CancellationException

class hp4(message: String, @JvmField @Transient val a: ty1?)
    : CancellationException(message) {

    constructor(message: String) : this(message, null)
}

/*
 * Closeable base whose subclasses supply a Token through acquireToken and a BufferedSource through
 * dispatcher.
 */
package unnamed

import java.io.Closeable

abstract class ResourceHolder2 : Closeable {

    abstract class Token

    abstract fun acquireToken(): Token

    abstract val dispatcher: BufferedSource
}

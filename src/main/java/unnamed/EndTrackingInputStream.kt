/*
 * Wraps an InputStream and passes reads, skip and close straight to source. available() reports a
 * large fixed count until any read returns -1, and from then on it reports 0.
 */
package unnamed

import java.io.InputStream

class EndTrackingInputStream(
    val source: InputStream
) : InputStream() {

    // Reported by available() until the source reaches end of stream.
    private var remaining: Int = 1073741824

    private fun trackEof(result: Int): Int {
        if (result == -1) {
            remaining = 0
        }
        return result
    }

    override fun available(): Int {
        return remaining
    }

    override fun close() {
        source.close()
    }

    override fun read(): Int {
        return trackEof(source.read())
    }

    /**
     * skip bypasses trackEof, so reaching the end by skipping leaves available() unchanged.
     */
    override fun skip(n: Long): Long {
        return source.skip(n)
    }

    override fun read(b: ByteArray): Int {
        return trackEof(source.read(b))
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return trackEof(source.read(b, off, len))
    }
}

/*
 * Wraps the byte array so the buffer shares its storage; the options are ignored.
 */
package unnamed

import java.nio.ByteBuffer

class ByteArrayToByteBufferConverter : Transformer<ByteArray, ByteBuffer> {

    override fun transform(bytes: ByteArray, options: ConvertOptions): ByteBuffer {
        return ByteBuffer.wrap(bytes)
    }
}

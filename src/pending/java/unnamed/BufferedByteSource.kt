/*
 * Read interface that also extends Source and ReadableByteChannel, so an implementation must meet
 * the channel contract as well. Every method except inputStream and peek, and the buffer property,
 * is declared to throw IOException. The reads cover byte arrays, byte strings, strings in a given
 * charset, UTF-8 strings, and big- and little-endian integers.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedByteSource : Source, ReadableByteChannel {
    @Throws(IOException::class)
    fun readByteString(byteCount: Long): Base64Codec

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readAll(sink: ByteSink): Long

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLongNumber(): Long

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    val buffer: Buffer

    @Throws(IOException::class)
    fun readString(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8(): String

    /**
     * Returns another BufferedByteSource rather than data, so callers get a separate reader.
     */
    fun peek(): BufferedByteSource

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun getString(byteCount: Long): String
}

/*
 * Hashes a string's bytes, encoded as UTF-8 by toByteArray, with MD5. It writes the 16-byte digest
 * as 32 lowercase hex characters. If the platform has no MD5 algorithm, it returns an empty
 * string.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {

    @JvmStatic
    fun md5Hex(text: String): String =
        try {
            val digest = newMd5Digest()
            digest.update(text.toByteArray())

            digest.digest().toHexString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')


    @Throws(NoSuchAlgorithmException::class)
    private fun newMd5Digest(): MessageDigest {
        return MessageDigest.getInstance("MD5")
    }

    private fun StringBuilder.appendHexByte(b: Byte) {
        val v = b.toInt()
        // Masking with 0xF0 before the shift removes sign extension. For byte -1, v is -1, (v and
        // 0xF0) shr 4 is 15, and v and 0xF is 15, which gives "ff".
        append(HEX_DIGITS[(v and 0xF0) shr 4])
        append(HEX_DIGITS[v and 0xF])
    }

    fun ByteArray.toHexString(offset: Int = 0, length: Int = size): String {
        return StringBuilder(length * 2).also {
            // Reads the indices from offset up to offset + length; a range that runs past size
            // throws an index-out-of-bounds exception.
            for (i in offset until (offset + length)) {
                it.appendHexByte(this[i])
            }
        }.toString()
    }

}

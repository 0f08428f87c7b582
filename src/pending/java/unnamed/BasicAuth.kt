/*
 * Builds an HTTP Basic Authorization value: username:password encoded in the given charset, then
 * Base64, prefixed with Basic.
 */
package unnamed

import java.nio.charset.Charset

object BasicAuth {
    @JvmStatic
    fun basicAuthHeader(username: String, password: String, charset: Charset): String {
        val credentials = "$username:$password"
        val encoded = ByteSequence.encodeString(credentials, charset).base64()
        return "Basic $encoded"
    }
}

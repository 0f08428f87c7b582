/*
 * Wraps an already open BufferedSource as a ResponseBody that reports the given media type text
 * and byte length unchanged.
 */
package unnamed

import okhttp3.MediaType
import unnamed.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class SourceResponseBody(
    private val mediaTypeString: String?,
    private val byteLength: Long,
    private val bodySource: BufferedSource
) : ResponseBody() {

    /**
     * A null type string yields a null content type.
     */
    override fun contentType(): MediaType? = mediaTypeString?.toMediaTypeOrNull()
    override fun contentLength(): Long = byteLength
    override fun source(): BufferedSource = bodySource
}

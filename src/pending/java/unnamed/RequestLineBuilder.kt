/*
 * Builds an HTTP/1.1 request line, "METHOD target HTTP/1.1". The target is the full URL only for
 * non-HTTPS requests through an HTTP proxy, and otherwise the encoded path.
 */
package unnamed

import java.net.Proxy

object RequestLineBuilder {
    fun buildRequestLine(request: Request2, proxyType: Proxy.Type): String {
        return buildString {
            append(request.method())
            append(' ')
            if (shouldUseAbsoluteUrl(request, proxyType)) {
                append(request.url())
            } else {
                append(buildRequestPath(request.url()))
            }
            append(" HTTP/1.1")
        }
    }

    fun shouldUseAbsoluteUrl(request: Request2, type: Proxy.Type): Boolean {
        return !request.isHttps() && type == Proxy.Type.HTTP
    }

    fun buildRequestPath(url: HttpUrl): String {
        val encodedPath = url.encodedPath()
        val query = url.f()
        // A non-null url.f() result is appended after '?', so "/a" with "x=1" gives "/a?x=1".
        return if (query != null) {
            "$encodedPath?$query"
        } else {
            encodedPath
        }
    }
}

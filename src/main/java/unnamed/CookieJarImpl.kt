package unnamed

import java.util.regex.Pattern
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.internal.toCanonicalHost

/**
 * Keeps every cookie in one shared list. Each access to it is guarded by lock.
 */
class CookieJarImpl:CookieJar  {
    private val cookies: MutableList<Cookie> = mutableListOf()
    private val lock = Any()


    override fun saveFromResponse(url: HttpUrl, originCookies: List<Cookie>) {
        synchronized(lock) {
        // Only cookies for this URL that have not expired are merged. Expired ones stay in the
        // list untouched.
        val unexpiredCookies = cookiesForUrl(url)
        if (unexpiredCookies.isNotEmpty()) {
            // Remove all the cached cookies from our collection first. we have a new source cookies
            synchronized(lock) { CollectionUtils2.removeAllFrom(cookies, unexpiredCookies) }
            val cachedCookiesToAdd: MutableList<Cookie> = ArrayList()
            for (newSourceCookie in originCookies) {
                var mergeSourceCookie = false
                val cacheCookieIterator: MutableIterator<Cookie> = unexpiredCookies.iterator()
                while (cacheCookieIterator.hasNext()) {
                    val cachedCookie = cacheCookieIterator.next()
                    // A new cookie replaces a cached one whose name matches, ignoring case. Cached
                    // cookies left after the loop are put back unchanged.
                    if (cachedCookie.name.equals(newSourceCookie.name, ignoreCase = true)) {
                        cacheCookieIterator.remove()
                        if (!mergeSourceCookie) cachedCookiesToAdd.add(newSourceCookie)
                        mergeSourceCookie = true
                    }
                }
                if (!mergeSourceCookie)
                    cachedCookiesToAdd.add(newSourceCookie)
            }
            // update it back
            synchronized(lock) {
                cookies.addAll(unexpiredCookies)
                cookies.addAll(cachedCookiesToAdd)
            }
        } else {
            synchronized(lock) {
                cookies.addAll(originCookies)
            }
        }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookiesForUrl(url)
    }

    fun clear() {
        synchronized(lock) { cookies.clear() }
    }

    /**
     * Reads one Set-Cookie header value: name=value first, then its attributes (path, expires or
     * max-age, secure, httponly), so "a=1; Path=/; Expires=Wed, 21 Oct 2026 07:28:00 GMT" yields
     * only a=1 with its path and expiry. A value that does not parse yields no cookie. The cookie
     * gets the domain from domainOf(url.host).
     */
    fun parseSetCookies(url: HttpUrl, setCookies: String): List<Cookie> {
        val result = mutableListOf<Cookie>()
        val parsed = Cookie.parse(url, setCookies) ?: return result
        val builder = Cookie.Builder()
            .name(parsed.name)
            .value(parsed.value)
            .domain(domainOf(url.host))
            .path(parsed.path)
        if (parsed.persistent) builder.expiresAt(parsed.expiresAt)
        if (parsed.secure) builder.secure()
        if (parsed.httpOnly) builder.httpOnly()
        result.add(builder.build())
        return result
    }

    fun saveFromHeader(url: HttpUrl, setCookies: String) {
        saveFromResponse(url, parseSetCookies(url, setCookies))
    }

    /**
     * Returns a new list, so callers may change it without touching the stored cookies.
     */
    fun cookiesForUrl(url: HttpUrl): MutableList<Cookie> {
        val list = mutableListOf<Cookie>()

        synchronized(lock) {
            // Pull out all cookies matching the specified URL; expired ones are only logged.
            for (cookie in cookies) {
                // 253402300799999L is the latest possible expiry date (9999-12-31)
                if (cookie.expiresAt != 253402300799999L && cookie.expiresAt < System.currentTimeMillis()) {
                    TLogWrapper.log("NetCookieJar") {
                        "cookie expires = ${cookie.name},${
                            DateUtils.formatDateTimeMillis(
                                cookie.expiresAt
                            )
                        }"
                    }
                } else {
                    if (cookie.matches(url)) {
                        list.add(cookie)
                    }
                }
            }
        }
        return list
    }


    /**
     * For "a.b.abc.com" the match is "abc.com". A host with no earlier label, such as "abc.com",
     * has no match and is kept whole.
     */
    fun domainOf(host: String): String {
        var result = host
        //将形如 https://a.b.c.a.s.abc.com -> abc.com
        val matcher =
            Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE)
                .matcher(host)
        if (matcher.find()) {
            result = matcher.group()
        }
        // Throws IllegalArgumentException for a result ending in '.'. A leading '.' is dropped.
        require(!result.endsWith("."))
        if (result.startsWith(".")) {
            result = result.substring(1)
        }
        // A failed IDN conversion also ends in IllegalArgumentException.
        return result.toCanonicalHost() ?: throw IllegalArgumentException()
    }

    companion object
}

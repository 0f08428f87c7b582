/*
 * Contract for checking a URL against a whitelist and for reading an on/off switch.
 */
package unnamed

interface StateChecker {
    fun isWhitelisted(url: String): Boolean // 白名单
    fun isEnabled(): Boolean // 开关
}

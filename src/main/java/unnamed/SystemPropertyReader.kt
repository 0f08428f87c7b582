/*
 * Reads an Android system property by reflecting on android.os.SystemProperties.get, and returns
 * an empty string after passing the exception to ThrowableHandler2 when the lookup throws.
 */
package unnamed

abstract class SystemPropertyReader : PropertySource {
	/**
	 *
	 * 读取System级别的配置信息
	 */
	fun getProperty(key: String): String {
		var value = ""
		try {
			val spClz = Class.forName("android.os.SystemProperties")
			val method = spClz.getMethod("get", String::class.java)
			value = method.invoke(null, key) as String
		} catch (e: Exception) {
			ThrowableHandler2.handleError(e)
		}

		return value
	}
}

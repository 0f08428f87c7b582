/*
 * A log sink with a level. error() logs a throwable at Log.ERROR, using its toString as the
 * message.
 */
package unnamed

interface Logger {

    val level: Int

    fun log(tag: String, level: Int, message: String, throwable: Throwable?)

    /** Logs [throwable] at error level. */
    fun error(tag: String, throwable: Throwable) = log(tag, android.util.Log.ERROR, throwable.toString(), throwable)

}

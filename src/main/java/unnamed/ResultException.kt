package unnamed

/**
 * A result that came back with a failure code; the message carries the code and the message.
 */
open class ResultException(val code: String, val msg: String, cause: Throwable?) :
    Exception("code: $code, msg: $msg", cause)

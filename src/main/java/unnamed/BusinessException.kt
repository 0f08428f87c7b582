/*
 * Runtime exception with an optional message and cause, both defaulted so Java callers also get
 * shorter constructors.
 */
package unnamed

/**
 * 用于提醒用户的业务异常
 */
class BusinessException @JvmOverloads constructor(detailMessage: String = "", throwable: Throwable? = null) : RuntimeException(detailMessage, throwable) {
    companion object
}

package unnamed

/**
 * 最简单的业务异常
 */
class SimpleException(message: String) : Exception(message)

package unnamed

/**
 * 请求结果的数据为 null 时抛的异常。
 */
class NullRequestDataException : RuntimeException("The request's data is null.")

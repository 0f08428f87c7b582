package unnamed

import java.io.IOException

interface Http2Listener {
    /**
     * 客户端发起HTTP/2请求时，触发其实现。
     * @param streamId stream id
     * @param requestHeaders 请求头
     * Triggered when request is started via `:method` header.
     */
    fun onRequest(streamId: Int, requestHeaders: MutableList<Header>):Boolean

    /**
     * 请求正常返回时，触发其实现
     * @param streamId stream id
     * @param responseHeaders 响应头
     */
    fun onHeaders(streamId: Int, responseHeaders: MutableList<Header>,inFinished :Boolean):Boolean

    /**
     * 解析完headers后，向source写入byte(s)时，触发其实现
     * @param streamId stream id
     * @param source 可以从中读取RespBody字节
     * @param byteCount 读取的字节数
     * @param inFinished body数据是否写入完成
     * 向source写入byte(s)时，触发其实现
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

    /**
     * 出现错误时，触发其实现
     * @param streamId stream id
     * @param errorCode 错误码
     */
    fun onStreamError(streamId: Int, errorCode: ErrorCode)

    companion object {
        // A single shared instance that accepts everything and drops body data.
        @JvmField
        val NO_OP: Http2Listener = NoOpListener()

        // 默认实现：全部接受，数据直接跳过
        private class NoOpListener : Http2Listener {
            override fun onRequest(streamId: Int, requestHeaders: MutableList<Header>): Boolean {
                // Returning true accepts every request, as onHeaders does for every header block.
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: MutableList<Header>,inFinished :Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean {
                // The body is skipped rather than read, which still advances the source past this
                // chunk's byteCount bytes.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onStreamError(streamId: Int, errorCode: ErrorCode) {
                // Stream errors are ignored.
                return
            }
        }
    }

}

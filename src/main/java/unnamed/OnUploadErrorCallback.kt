/*
 * Reports any upload error to the listener as a failure and discards the throwable.
 */
package unnamed

/**
 * 处理上传注销卡时发生的错误
 */
 internal class OnUploadErrorCallback(private val listener: WriteOffCardUploadService.Listener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        listener.onFailure()
    }
}

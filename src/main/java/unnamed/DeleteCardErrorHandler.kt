/*
 * Logs a failed card deletion, then shows a retry-later toast.
 */
package unnamed

object DeleteCardErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        TLogWrapper.logThrowableOnly("卡片设置页", "MyMoneySms", "UploadDeleteCardService", e)
        ToastUtils.show("删除失败，请稍后重试")
    }

}

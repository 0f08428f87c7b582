package unnamed

import android.content.Context

/** What follows a finished data wipe (ClearDataHelper): the user is told the data is gone. */
object ClearDataCallback {
    fun onCleared(context: Context) {
        ToastUtils.show(context, "数据已清空")
    }
}

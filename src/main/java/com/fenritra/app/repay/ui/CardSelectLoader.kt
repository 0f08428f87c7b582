/*
 * Shows a loading indicator, runs the card data load on the IO dispatcher, then hides the
 * indicator and opens the card selection dialog, preselecting the default card only when one is
 * already chosen.
 */
package com.fenritra.app.repay.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [invoke] 显示加载进度条，执行耗时操作后弹出选卡对话框
 */
class CardSelectLoader(private val activity: RepayInfoActivity) {

    suspend operator fun invoke() {
        activity.showLoading("加载中...")
        // 协程执行耗时操作
        withContext(Dispatchers.IO) {
            // withContext suspends until the load returns, so hideLoading and the dialog start run
            // afterwards on the caller's context and see whatever the load left on the activity.
            activity.loadCardSelectData(activity)
        }
        // 隐藏进度条
        activity.hideLoading()
        // 显示对话框
        CardSelectDialogActivity.start(
            activity = activity,
            creditCardInfoVoList = activity.creditCardInfoVoList,
            selectCardNum = if (activity.isCardSelected)
                activity.defaultCreditCardInfo else null,
            fromWhere = 2
        )
    }
}

/*
 * Reacts to an input event by explaining the repay notice. With no notice URL it hides the
 * keyboard and shows the notice text in a message dialog. Otherwise it routes to the URL and hides
 * the keyboard of the repay amount field. The emitted value itself is ignored.
 */
package com.fenritra.app.repay.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import io.reactivex.functions.Consumer
import unnamed.KeyboardUtils
import unnamed.DialogUtils3
import unnamed.RepayInfoRepository
import unnamed.RouterHelper

internal class InputErrorConsumer(private val view:View, private val info: RepayInfoRepository.RepayNotice, private val activity: RepayInfoActivity): Consumer<Any> {
    override fun accept(it: Any?) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one takes the dialog
        // path.
        if (TextUtils.isEmpty(info.noticeUrl)) {
            val inputManager = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // peekDecorView returns null while the window has no decor view yet, and the keyboard
            // is only hidden once it exists.
            if (activity.window.peekDecorView() != null){
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            DialogUtils3.showMessageDialog(
                activity.activityContext,
                "提示",
                info.notice,
                "我知道啦",
                null
            )
        } else {
            RouterHelper.routeUrl(activity.activityContext,info.noticeUrl)
            val bindingBinding = activity.binding
            KeyboardUtils.hideSoftInput(bindingBinding.repayMoneyEt)
        }
    }
}

package com.ixterio.billimport.login.secondverify

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Help for a bank SMS code that did not arrive. */
object HelpDialog {
    class HelpDialogBuilder(private val context: Context) {
        fun create(): Dialog = AlertDialog.Builder(context)
            .setTitle("收不到验证码？")
            .setMessage("1. 请确认手机号为银行预留手机号\n2. 请检查短信是否被拦截\n3. 运营商网络繁忙时请稍后重新发送")
            .setPositiveButton("知道了", null)
            .create()
    }
}

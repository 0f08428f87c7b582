package com.ixterio.billimport.ui

import android.app.Activity
import android.content.Context
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/**
 * Sina mailbox login: an account already known logs in again on the mailbox web-login screen
 * (NetEaseMailLoginActivity takes any mailbox domain from the account); a new one starts on the
 * mailbox login form.
 */
class SinaMailLoginActivity {
    companion object {
        fun start(context: Context) = ImportLoginActivity.launchEmailImport(context)

        fun start(activity: Activity, vo: EmailLoginInfoVo) = NetEaseMailLoginActivity.startWithMailInfo(activity, vo)

        fun launch(activity: Activity, vo: EmailLoginInfoVo, requestCode: Int) =
            NetEaseMailLoginActivity.startForResult(activity, vo, requestCode)
    }
}

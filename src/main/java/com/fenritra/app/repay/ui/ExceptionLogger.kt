/*
 * Logs every throwable it receives under fixed tags; as a (Throwable)->Unit it can be passed
 * wherever such a handler is expected.
 */
package com.fenritra.app.repay.ui

import unnamed.TLogWrapper

/**
 *  异常统一处理器
 */
internal object ExceptionLogger: (Throwable)->Unit {
    override fun invoke(throwable: Throwable) {
        TLogWrapper.logThrowableOnly(
            "其他",
            "base", "KotlinExt", throwable
        )
    }
}

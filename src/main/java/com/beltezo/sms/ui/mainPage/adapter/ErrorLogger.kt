package com.beltezo.sms.ui.mainPage.adapter

import unnamed.TLogWrapper

/**
 * Passed as the error handler for the footer tab click subscription.
 */
val ErrorLogger: (t: Throwable) -> Unit = { e -> TLogWrapper.logThrowableOnly("其他", "base", "KotlinExt", e) }

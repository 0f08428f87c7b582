package com.beltezo.sms.ui.mainPage.adapter

import io.reactivex.functions.Consumer
import unnamed.TLogWrapper

/**
 * Logs an error of a footer tab's click stream.
 */
val ErrorLogger = Consumer<Throwable> {
    TLogWrapper.logThrowableOnly("首页", "MyMoneySms", "MainPageFooterTabAdapter", it)
}

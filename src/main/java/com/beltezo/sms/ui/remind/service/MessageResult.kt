package com.beltezo.sms.ui.remind.service

/**
 * Answer of the subscription calls; resCode "0" means the change was saved.
 */
data class MessageResult(val resCode: String? = null)

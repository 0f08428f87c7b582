/*
 * Upload response with a code, a message and nullable data; CODE_SUCCESS names the success code.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep

@Keep
class InfoUploadResponseBean {
    val code: String = ""
    val msg: String = ""
    var data: String? = null
    companion object {
        const val CODE_SUCCESS = "10000"
    }
}

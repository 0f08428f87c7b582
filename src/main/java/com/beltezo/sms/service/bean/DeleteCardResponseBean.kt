/*
 * Gson reads a string code and message here, and a nullable string from the data key.
 */
package com.beltezo.sms.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteCardResponseBean
(
    val code: String,
    val msg: String,
    @SerializedName("data")
    val responseData: String?,
)

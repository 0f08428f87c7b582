/*
 * Serializable holder for a Base64 image captcha and the verify_type code, defaulting to empty and
 * 0.
 */
package com.ixterio.billimport.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NetLoanVerifyInfo(
        /**
         *  图片验证码
         */
        var captcha:String = "",
        /**
         *  验证类型
         */
        @SerializedName("verify_type")
        var verifyType:Int = 0
): Serializable

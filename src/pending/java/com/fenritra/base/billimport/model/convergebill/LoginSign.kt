package com.fenritra.base.billimport.model.convergebill

import androidx.annotation.Keep

import com.fenritra.encrypt.AES

import com.google.gson.annotations.SerializedName

/**
 * 用户身份信息 sign 构造类
 */

@Keep
class LoginSign(
        @SerializedName("house_name") val houseName: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("id_card_no") val idCardNo: String
) {
    companion object {
        /**
         * 加密
         */
        fun encrypt2(text: String): String {
            return AES.encrypt(text, "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")
        }

        fun decrypt2(encrypt: String): String {
            return AES.decrypt(encrypt, "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")

        }
    }
}

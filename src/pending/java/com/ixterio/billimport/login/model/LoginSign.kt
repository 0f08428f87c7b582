package com.ixterio.billimport.login.model

import androidx.annotation.Keep
import com.fenritra.encrypt.AES
import com.google.gson.annotations.SerializedName

@Keep
class LoginSign(
        @SerializedName("house_name")
        val houseName: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("id_card_no")
        val idCardNo: String) {
    companion object {
        /**
         * encrypt and decrypt both pass SIGN_KEY and SIGN_IV. Change the two together, or strings
         * made by encrypt no longer match what decrypt expects.
         */
        private const val SIGN_KEY = "SIGN_KEY_PLACEHOLDER"
        private const val SIGN_IV = "SIGN_IV_PLACEHOLDER"

        /**
         * AES 加密
         */
        fun encrypt(text: String): String {
            return AES.e(text,
                    SIGN_KEY,
                    SIGN_IV)
        }

        /**
         * 解密
         */
        fun decrypt(encrypt: String): String {
            return AES.b(encrypt,
                    SIGN_KEY,
                    SIGN_IV)
        }
    }
}

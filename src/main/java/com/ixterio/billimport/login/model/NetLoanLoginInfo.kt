/*
 * Net-loan login entry that adds a loan code and verification info to BaseLoginInfo. It
 * round-trips through a Parcel by writing and reading fields in one fixed order. It can also turn
 * the Base64 captcha into a Bitmap.
 */
package com.ixterio.billimport.login.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NetLoanLoginInfo : BaseLoginInfo {

    @SerializedName("loan_code")
    var loanCode: String = ""

    @SerializedName("verify_info")
    var verifyInfo: NetLoanVerifyInfo = NetLoanVerifyInfo()

    constructor() : super() {
    }

    /**
     * Reads in the same order writeToParcel writes: the base fields, then loanCode, then
     * verifyInfo. Reordering either side corrupts the fields that follow.
     */
    constructor(parcel: Parcel) : super(parcel) {
        loanCode = parcel.readString() ?: ""
        verifyInfo = parcel.readSerializable() as NetLoanVerifyInfo
    }

    /**
     * Returns null when the captcha is empty. BitmapFactory also returns null when the decoded
     * bytes are not an image. Android's Base64.decode throws IllegalArgumentException on text that
     * is not valid Base64.
     */
    fun getCaptchaBitmap(): Bitmap? {
        val captcha = verifyInfo.captcha
        if (captcha.isNotEmpty()) {
            val bytes = Base64.decode(captcha, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        return null
    }

    /**
     * Puts loanCode in front of the base identity. For example, loanCode "L1" with a base value
     * "u" gives "L1u".
     */
    override fun getIdentify(): String {
        return loanCode + super.getIdentify()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(loanCode)
        dest.writeSerializable(verifyInfo)
    }

    override fun toString(): String {
        return "NetLoanLoginInfo(loanCode='$loanCode', verifyInfo='$verifyInfo') ${super.toString()}"
    }

    companion object CREATOR : Parcelable.Creator<NetLoanLoginInfo> {
        override fun createFromParcel(parcel: Parcel): NetLoanLoginInfo {
            return NetLoanLoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<NetLoanLoginInfo?> {
            return arrayOfNulls(size)
        }
    }

}

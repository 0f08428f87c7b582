/*
 * Request payload for net-loan login. It holds a list of login vos plus source and resourceKey,
 * which are taken from AppDeviceInfo when the object is built. It round-trips through a Parcel and
 * has lookup helpers over the list. equals and hashCode ignore the sessionId kept by SessionIdVo.
 */
package com.ixterio.billimport.login.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.ixterio.billimport.login.vo.SessionIdVo
import unnamed.AppDeviceInfo
import unnamed.NetLoanNotFoundException

@Keep
class NetLoanLoginParam : SessionIdVo {
    @SerializedName("loan_info")
    var loanInfo: ArrayList<NetLoanLoginInfoVo> = ArrayList()
    /**
     * Both values are taken from AppDeviceInfo when the object is built. The Parcel constructor
     * then overwrites them with the values that were parcelled.
     */
    var source = AppDeviceInfo.getSource()
    var resourceKey = AppDeviceInfo.getResourceKey()

    constructor() : super()

    /**
     * Reads in the order writeToParcel writes: the base fields, the typed list, source, then
     * resourceKey. A missing list or null string becomes an empty value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        loanInfo = parcel.createTypedArrayList(NetLoanLoginInfoVo.CREATOR)
                ?: ArrayList()
        source = parcel.readString() ?: ""
        resourceKey = parcel.readString() ?: ""
    }

    /**
     * ArrayList.clone is shallow, so the copy has its own list but shares the vo objects with this
     * param.
     */
    fun clone(): NetLoanLoginParam {
        return NetLoanLoginParam().also { param ->
            param.sessionId = this.sessionId
            param.loanInfo = this.loanInfo.clone() as ArrayList<NetLoanLoginInfoVo>
            param.source = this.source
            param.resourceKey = this.resourceKey
        }
    }

    /**
     * Compares loanInfo, source and resourceKey only. Two params that differ only in sessionId are
     * equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetLoanLoginParam

        if (loanInfo != other.loanInfo) return false
        if (source != other.source) return false
        if (resourceKey != other.resourceKey) return false

        return true
    }

    /**
     * Returns the first entry's loginName, or "" when that name is null or the list is empty.
     * Later entries are never read.
     */
    fun findAccount(): String {
        for (info in loanInfo) {
            return info.logon.loginName ?: ""
        }
        return ""
    }

    /**
     * Returns the loanCode of the first entry, or "" when the list is empty.
     */
    fun findLoanCode():String{
        for (info in loanInfo) {
            return info.logon.loanCode
        }
        return ""
    }

    /**
     * Returns loanName from the first entry whose loanCode and loginName both match, or "" when
     * none matches.
     */
    fun findNetLoanNameByLoginNameAndLoanCode(loginName: String, loanCode:String):String{
        for (info in loanInfo) {
            val param = info.logon
            if(param.loanCode == loanCode && param.loginName == loginName){
                return info.loanName
            }
        }
        return ""
    }

    /**
     * Returns the first vo whose logon isSameLogonInfo reports as matching. It throws
     * NetLoanNotFoundException when none matches, so callers must handle that exception instead of
     * checking for a null.
     */
    fun findNetLoanVoByLoginNameAndLoanCode(netLoanLoginInfo: NetLoanLoginInfo): NetLoanLoginInfoVo {
        for (info in loanInfo) {
            val param = info.logon
            if (param.isSameLogonInfo(netLoanLoginInfo)) {
                return info
            }
        }

        throw NetLoanNotFoundException()
    }

    override fun hashCode(): Int {
        var result = loanInfo.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + resourceKey.hashCode()
        return result
    }

    fun isEmptyAccount():Boolean{
        return loanInfo.isEmpty()
    }

    /**
     * True for two or more entries. An empty list and a single entry both count as a single
     * import.
     */
    fun isMultiAccountImport():Boolean{
        return loanInfo.size > 1
    }

    /**
     * The write order here must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(loanInfo)
        dest.writeString(source)
        dest.writeString(resourceKey)
    }

    override fun toString(): String {
        return "LoginParam(source=$source, resourceKey=$resourceKey, loanInfo=$loanInfo) ${super.toString()}"
    }

    companion object {

        /**
         * Wraps one vo in a new param. sessionId is not set here, and source and resourceKey come
         * from AppDeviceInfo.
         */
        fun createFromVo(netLoanLoginInfoVo: NetLoanLoginInfoVo): NetLoanLoginParam {
            // The new param has no sessionId yet. Its source and resourceKey come from
            // AppDeviceInfo at this point.
            return NetLoanLoginParam().also {
                it.loanInfo = arrayListOf(netLoanLoginInfoVo)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NetLoanLoginParam> = object : Parcelable.Creator<NetLoanLoginParam> {
            override fun createFromParcel(parcel: Parcel): NetLoanLoginParam {
                return NetLoanLoginParam(parcel)
            }

            override fun newArray(size: Int): Array<NetLoanLoginParam?> {
                return arrayOfNulls(size)
            }
        }
    }


}

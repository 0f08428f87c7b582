/*
 * Describes an account that a card's bills are linked to. It has value equality over its three
 * fields, and helpers that test accountType against the companion's codes.
 */
package com.fenritra.convergebill.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BankBillRelationAccount {
    @SerializedName("account_type")
    var accountType = 0

    @SerializedName("account")
    var account: String = ""

    @SerializedName("config")
    var config: String = ""

    /**
     * Equal only to another BankBillRelationAccount with the same account, accountType and config;
     * the javaClass check also rejects null.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as BankBillRelationAccount

        return if (account != that.account) {
            false
        } else if (accountType != that.accountType) {
            false
        } else if (config != that.config) {
            false
        } else true
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike. The fields are var, so
     * changing one after the object is stored in a hash set or used as a map key makes it
     * unfindable there.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + accountType
        result = 31 * result + config.hashCode()
        return result
    }

    fun isEbankAccount(): Boolean {
        return accountType == ACCOUNT_TYPE_EBANK
    }

    fun isEmailAccount(): Boolean {
        return accountType == ACCOUNT_TYPE_MAIL
    }

    companion object {
        const val ACCOUNT_TYPE_EBANK = 2
        const val ACCOUNT_TYPE_MAIL = 1
        const val ACCOUNT_TYPE_SMS = 6
    }
}

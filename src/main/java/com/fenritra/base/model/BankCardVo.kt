/*
 * Builds one display-ready card record from credit card, saving account or repayment card data,
 * and passes it between components as a Parcelable. Each secondary constructor fills the primary
 * one and then rewrites cardNum. The first two clean it up with formatCardNum, and the repayment
 * one formats the full number directly. writeToParcel follows the primary constructor's parameter
 * order, so CREATOR can feed the reads straight back into it.
 */
package com.fenritra.base.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.AccountBalanceVo
import unnamed.CardNumberFormatter
import unnamed.StringUtils

class BankCardVo : Parcelable {


	constructor(
		bankName: String,
		houseHolder: String,
		cardNum: String,
		amount: Long,
		flagE: Boolean,
		phoneNum: String,
		creditCardFlag: Boolean,
		cardName: String
	) {
		this.bankName = bankName
		this.houseHolder = houseHolder
		this.cardNum = cardNum
		this.amount = amount
		this.isCreditCard = creditCardFlag
		this.flagE = flagE
		this.phoneNum = phoneNum
		this.cardName = cardName
	}


	constructor(creditCardInfoVo: CreditCardInfoVo) : this(
		creditCardInfoVo.bankName,
		creditCardInfoVo.houseHolder,
		creditCardInfoVo.originalCompleteCardnum,
		creditCardInfoVo.amount,
		false,
		"",
		true,
		creditCardInfoVo.annualCardName
	) {
		this.cardNum = formatCardNum(cardNum, creditCardInfoVo.lastDigitsOfCardNumber)
	}

	constructor(savingCardVo: AccountBalanceVo) : this(
		savingCardVo.bankName,
		savingCardVo.houseHolder,
		savingCardVo.originCardNum,
		savingCardVo.amount,
		false,
		"",
		false,
		savingCardVo.annualCardName
	) {
		this.cardNum = formatCardNum(cardNum, savingCardVo.lastFourCardNum)
	}

	/**
	 * Only this path sets flagE true and keeps a phone number; amount is 0 and cardName is empty.
	 */
	constructor(repaySavingCardVo: RepaySavingCardVo) : this(
		repaySavingCardVo.bankName,
		repaySavingCardVo.holderName,
		"",
		0L,
		true,
		repaySavingCardVo.phoneNum,
		false,
		""
	) {
		this.cardNum = CardNumberFormatter.format(repaySavingCardVo.originalCompleteCardnum)
	}


	val bankName: String
	var cardNum: String
	var flagE: Boolean
	var phoneNum: String

	/**
	 * 持卡人姓名
	 */
	var houseHolder: String
	var amount: Long
	val isCreditCard: Boolean

	var cardName: String

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Branches are checked in order. An empty number, or one containing "补全卡号", becomes a masked
	 * number ending in lastDigits, or all stars when lastDigits is "无卡号". A number with no spaces
	 * and longer than 4 is formatted. Exactly 4 characters become the last group, and anything
	 * else is formatted after removing spaces. For example, "1234" gives "**** **** **** 1234".
	 */
	fun formatCardNum(cardNumber: String, lastDigits: String): String {
		var cardNumber = cardNumber
		if (cardNumber.startsWith("*")) {
			//过滤空格和星号
			cardNumber = CardNumberFormatter.removeSpaces(cardNumber)
			cardNumber = CardNumberFormatter.removeStars(cardNumber)
		}

		return if (StringUtils.isEmpty(cardNumber) || cardNumber.contains("补全卡号")) {
			if (StringUtils.equals(lastDigits, "无卡号")) {
				"**** **** **** ****"
			} else {
				"**** **** **** $lastDigits"
			}
		} else if (!cardNumber.contains(" ") && cardNumber.length > 4) {
			CardNumberFormatter.format(cardNumber)
		} else if (cardNumber.length == 4) {
			"**** **** **** $cardNumber"
		} else {
			CardNumberFormatter.format(CardNumberFormatter.removeSpaces(cardNumber))
		}
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(bankName)
		out.writeString(houseHolder)
		out.writeString(cardNum)
		out.writeLong(amount)
		out.writeInt(if (flagE) 1 else 0)
		out.writeString(phoneNum)
		out.writeInt(if (isCreditCard) 1 else 0)
		out.writeString(cardName)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BankCardVo> = object : Parcelable.Creator<BankCardVo> {
			override fun createFromParcel(parcel: Parcel): BankCardVo {
				// Reads must match writeToParcel's order; each !! throws if the parcel holds a
				// null string.
				return BankCardVo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!)
			}

			override fun newArray(i: Int): Array<BankCardVo?> {
				return arrayOfNulls(i)
			}
		}
	}
}

package com.beltezo.sms.ui.cardaccount.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.BankTelDao

/**
 * The bank service tab of a card: the bank's service lines (t_bank_tel of the bank's id).
 */
class CardAccountBankServiceFragment : Fragment() {
    private var bankId: Long = 0
    private var bankName: String = ""
    private var cardNum: String = ""

    fun setCardInfo(bankId: Long, bankName: String, cardNum: String) {
        this.bankId = bankId
        this.bankName = bankName
        this.cardNum = cardNum
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        for (record in BankTelDao.getInstance().queryByBankId(bankId)) {
            val row = TextView(requireContext())
            row.text = "${record.title}  ${record.tel}"
            layout.addView(row)
        }
        return layout
    }
}

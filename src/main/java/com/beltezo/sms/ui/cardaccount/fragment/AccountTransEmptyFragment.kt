package com.beltezo.sms.ui.cardaccount.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beltezo.sms.pro.huawei.R

/**
 * The transactions tab of a card that has none yet; for a bank whose import is stopped it says so.
 */
class AccountTransEmptyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cardaccount_tab_trans_null_item, container, false)
        val args = arguments
        if (args != null && args.getBoolean(KEY_BANK_DISABLED)) {
            view.findViewById<TextView>(R.id.trans_null_tv).text = "${args.getString(KEY_BANK_NAME)}暂停导入，暂无流水"
        }
        return view
    }

    companion object {
        private const val KEY_BANK_NAME = "bankName"
        private const val KEY_BANK_DISABLED = "isBankDisabled"
        private const val KEY_FROM = "from"

        /** from: 0 on the card detail page, 1 from the bank card pages. */
        fun newInstance(bankName: String, isBankDisabled: Boolean, from: Int): AccountTransEmptyFragment {
            val fragment = AccountTransEmptyFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_BANK_NAME, bankName)
                putBoolean(KEY_BANK_DISABLED, isBankDisabled)
                putInt(KEY_FROM, from)
            }
            return fragment
        }
    }
}

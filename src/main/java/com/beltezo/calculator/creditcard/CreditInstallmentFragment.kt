package com.beltezo.calculator.creditcard

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belronor.base.BaseCalculatorFragment
import com.belronor.widget.BaseCell
import com.belronor.widget.DialogSelectCell
import com.beltezo.sms.pro.huawei.R
import unnamed.ToastUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * One installment page: amount, number of periods and the fee rate per period give the fee of
 * each period, the first period's repayment and the total fee.
 */
class CreditInstallmentFragment : BaseCalculatorFragment() {
    companion object {
        private const val KEY_TITLE = "title"
        private val PERIODS = intArrayOf(3, 6, 9, 12, 18, 24, 36)

        fun newInstance(title: String): CreditInstallmentFragment {
            return CreditInstallmentFragment().apply { arguments = Bundle().apply { putString(KEY_TITLE, title) } }
        }
    }

    override fun getTitle(): String = arguments?.getString(KEY_TITLE) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.lay_credit_calculator, container, false)
        val amountCell = root.findViewById<BaseCell>(R.id.credit_amount_cell)
        val periodCell = root.findViewById<DialogSelectCell>(R.id.credit_period_cell)
        val rateCell = root.findViewById<BaseCell>(R.id.credit_rate_cell)
        amountCell.setTitle("分期金额(元)")
        amountCell.setSecondHint("请输入分期金额")
        amountCell.setSecondInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        periodCell.setTitle("分期期数")
        periodCell.setData(PERIODS.map { DialogSelectCell.PickerItem(it.toString() + "期", it.toString()) }, 3)
        rateCell.setTitle("每期手续费率(%)")
        rateCell.setSecondHint("请输入每期手续费率")
        rateCell.setSecondInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        root.findViewById<View>(R.id.credit_calculate_btn).setOnClickListener {
            calculate(root, amountCell.getSecondInput(), periodCell.getSecondInput(), rateCell.getSecondInput())
        }
        return root
    }

    private fun calculate(root: View, amountText: String, periodText: String, rateText: String) {
        val amount = amountText.toBigDecimalOrNull()
        val periods = periodText.toIntOrNull()
        val rate = rateText.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0 || periods == null || periods <= 0 || rate == null || rate.signum() < 0) {
            ToastUtils.show("请输入正确的分期金额和费率")
            return
        }
        // The fee is charged on the whole amount every period; the principal is split evenly and
        // the first period takes the remainder of the split.
        val fee = amount.multiply(rate).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        val principal = amount.divide(BigDecimal(periods), 2, RoundingMode.DOWN)
        val firstPrincipal = amount.subtract(principal.multiply(BigDecimal(periods - 1)))
        root.findViewById<TextView>(R.id.credit_first_repay_tv).text = firstPrincipal.add(fee).toPlainString()
        root.findViewById<TextView>(R.id.credit_period_repay_tv).text = principal.add(fee).toPlainString()
        root.findViewById<TextView>(R.id.credit_period_fee_tv).text = fee.toPlainString()
        root.findViewById<TextView>(R.id.credit_total_fee_tv).text = fee.multiply(BigDecimal(periods)).toPlainString()
        root.findViewById<View>(R.id.credit_result_lay).visibility = View.VISIBLE
    }
}

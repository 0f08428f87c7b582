package com.beltezo.calculator.creditcard

import com.belronor.base.BaseCalculatorActivity
import com.belronor.base.BaseCalculatorFragment

/**
 * The card list's tools dialog opens this ("分期计算器"): the credit-card installment calculator,
 * one tab page per kind of installment.
 */
class CreditCalculatorActivity : BaseCalculatorActivity() {
    // The pager asks for the list on every call, so the same pages are kept.
    private val pages: List<BaseCalculatorFragment> by lazy {
        listOf(CreditInstallmentFragment.newInstance("账单分期"), CreditInstallmentFragment.newInstance("现金分期"))
    }

    override fun getFragments(): List<BaseCalculatorFragment> = pages
}

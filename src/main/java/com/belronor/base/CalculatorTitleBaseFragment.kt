/*
 * Fragment base that adds nothing to BaseFragment.
 */
package com.belronor.base

open class CalculatorTitleBaseFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

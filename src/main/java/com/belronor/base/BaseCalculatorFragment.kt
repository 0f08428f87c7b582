/*
 * Base for calculator pages, each of which supplies its tab title.
 */
package com.belronor.base

abstract class BaseCalculatorFragment : BaseFragment() {
    abstract fun getTitle(): String

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

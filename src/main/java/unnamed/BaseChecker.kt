package unnamed

import android.content.Intent

/**
 * The credit-card info screen as CreditCardNumberPresenter drives it: the presenter sets the
 * screen up (arguments, views, data, listeners in that order) and closes it with the result.
 */
interface BaseChecker {
    fun parseArguments(): Boolean

    fun bindViews()

    fun initData()

    fun setListeners()

    fun setResult(resultCode: Int)

    fun setResult(resultCode: Int, data: Intent)

    fun finish()
}

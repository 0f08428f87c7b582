/*
 * Checks a typed card number and saves it with the holder name and bank to the account store, then
 * reports the outcome to the calling screen through setResult and finish on mCreditCardView.
 * refreshView runs that view's setup calls again.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import com.fenritra.app.repay.service.RepaymentService

class CreditCardNumberPresenter
constructor(val mCreditCardView: RomSupportChecker) {

    /**
     * 验证卡片输入
     */
    fun validateCardInput(cardNumber: String?, houseHolder: String?, cardNumberTip: String?): Boolean {
        // Empty input, or input that fails RepayHelper's card check, returns false before any
        // other test.
        if (!StringUtils.isNotEmpty(cardNumber) || !RepayHelper.isValidCardNum(cardNumber)) {
            return false
        } else {
            // Only digits with a non-zero first digit pass, so "0123" and "12a4" both return
            // false.
            if(!Regex("^[1-9]\\d*$").matches(cardNumber!!)) {
                return false
            } else if (cardNumberTip != null && "0000" != cardNumberTip && RepayHelper.getLastFourDigits(cardNumber) != cardNumberTip && !cardNumberTip.contains("*")) {
                return false
            } else if (!CardNumberValidator.isValidLuhn(cardNumber)) {
                return false
            } else {
                return true
            }
        }

    }

    /**
     * 保存卡片号和持卡人
     */
    fun saveCardInfo(
        cardAccountId: Long,
        cardNumber: String?,
        houseHolder: String?,
        bankName: String?,
        originHouseHolder: String?,
    ) {
        // A duplicate is reported only when the number already exists and the holder is unchanged.
        // A known number with a new holder is still saved.
        var should: Boolean = ProviderLocator.getAccountProvider().isCompleteCardNumExist(cardNumber) && houseHolder == originHouseHolder
        if (should) {
            ToastUtils.show("该卡号已存在，请重新输入")
            // RESULT_CANCELED, and the screen is not finished.
            mCreditCardView.setResult(Activity.RESULT_CANCELED)
        } else {
            ProviderLocator.getAccountProvider().updateBankCardCardNoHouseHolderById(
                cardAccountId, cardNumber, houseHolder, bankName
            )
            RepaymentService.getInstance().addOrUpdateCardInfoVo(cardNumber!!, "", "")
            // The caller reads these three extras from the RESULT_OK result.
            val intent: Intent = Intent().also {
                it.putExtra("card_number", cardNumber)
                it.putExtra("house_holder", houseHolder)
                it.putExtra("card_account_id", cardAccountId)
            }
            ToastUtils.show("银行卡信息已保存")
            mCreditCardView.setResult(Activity.RESULT_OK, intent)
            mCreditCardView.finish()
        }
    }

    /**
     * 刷新View
     */
    fun refreshView() {
        mCreditCardView.parseArguments()
        mCreditCardView.bindViews()
        mCreditCardView.initData()
        mCreditCardView.setListeners()
    }

}

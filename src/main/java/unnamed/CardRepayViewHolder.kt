package unnamed

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.fenritra.app.repay.widget.RepayShadowLayout

/**
 * Plain holder of view references. Every property is lateinit, so each must be assigned before it
 * is first read, or the read throws UninitializedPropertyAccessException.
 */
class CardRepayViewHolder {
    lateinit var headerLl: LinearLayout
    lateinit var headerContainerLl: LinearLayout
    lateinit var headerTv: TextView
    lateinit var headerTitleTv: TextView

    lateinit var mShareLimitLl: LinearLayout // 额度共享配置

    lateinit var mExamineOrderLl: LinearLayout
    lateinit var mNavToFeedbackLl: LinearLayout
    lateinit var mPhoneNumLl: LinearLayout
    lateinit var mPhoneNumTv: TextView
    lateinit var mRepayLl: LinearLayout // 去还款
    lateinit var mChangeCardTypeLl: LinearLayout
    lateinit var changeCardTypeTitleTv: TextView
    lateinit var mChangeCardTypeTv: TextView

    lateinit var mRepayOrderLl: LinearLayout

    lateinit var mScrollView: androidx.core.widget.NestedScrollView
    lateinit var mShadowLayout: com.fenritra.app.repay.widget.RepayShadowLayout

    lateinit var mCardBaseInfoRv: androidx.recyclerview.widget.RecyclerView

    lateinit var mBankIconIv: ImageView
    lateinit var mLast4NumTv: TextView
    lateinit var mBankNameTv: TextView

    /**
     * Credit limit, need-repay and balance each pair a TextView with an EditText and a unit
     * TextView, so all three references must be assigned even if only one of them is shown.
     */
    lateinit var mCreditLimitLl: LinearLayout
    lateinit var mCreditLimitTv: TextView
    lateinit var mCreditLimitUnitTv: TextView
    lateinit var mCreditLimitEt: EditText

    lateinit var mBillDayLl: LinearLayout
    lateinit var mBillDayTitleTv: TextView
    lateinit var mBillDayTv: TextView
    lateinit var mBillDayArrow: ImageView

    lateinit var mRepayDayLl: LinearLayout
    lateinit var mRepayDayTitleTv: TextView
    lateinit var mRepayDayTv: TextView
    lateinit var mRepayDayArrow: ImageView

    lateinit var mNeedRepayLl: LinearLayout
    lateinit var mNeedRepayTv: TextView
    lateinit var mNeedRepayUnitTv: TextView
    lateinit var mNeedRepayEt: EditText

    lateinit var mBalanceLl: LinearLayout
    lateinit var mBalanceTv: TextView
    lateinit var mBalanceUnitTv: TextView
    lateinit var mBalanceEt: EditText

    /**
     * Separator between the delete and save buttons, held here so it can be changed together with
     * them.
     */
    lateinit var mDeleteAndSaveSeparateView: View
    lateinit var mDeleteBtn: Button
    lateinit var mSaveBtn: Button
}

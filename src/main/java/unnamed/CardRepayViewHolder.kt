/*
 * Keeps references to the views of a card repay screen: a header, action rows such as feedback,
 * phone and repay, a scroll container with a shadow layout, and a list for the card's base info.
 * It also holds title, value and input views for credit limit, bill day, repay day, amount to
 * repay and balance, then delete and save buttons. No view is looked up here. The code that
 * inflates the layout must assign each lateinit field before it is read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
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
 * A plain holder with no constructor arguments and no logic, so the caller fills in every field.
 */
class CardRepayViewHolder {
    lateinit var headerLl: LinearLayout
    lateinit var headerContainerLl: LinearLayout
    lateinit var headerTv: TextView
    lateinit var headerTitleTv: TextView

    lateinit var shareLimitLl: LinearLayout // 额度共享配置

    lateinit var examineOrderLl: LinearLayout
    lateinit var navToFeedbackLl: LinearLayout
    lateinit var phoneNumLl: LinearLayout
    lateinit var phoneNumTv: TextView
    lateinit var repayLl: LinearLayout // 去还款
    lateinit var changeCardTypeLl: LinearLayout
    lateinit var changeCardTypeTitleTv: TextView
    lateinit var changeCardTypeTv: TextView

    lateinit var repayOrderLl: LinearLayout

    lateinit var scrollView: androidx.core.widget.NestedScrollView
    lateinit var shadowLayout: com.fenritra.app.repay.widget.RepayShadowLayout

    lateinit var cardBaseInfoRv: androidx.recyclerview.widget.RecyclerView

    lateinit var bankIconIv: ImageView
    lateinit var last4NumTv: TextView
    lateinit var bankNameTv: TextView

    lateinit var creditLimitLl: LinearLayout
    lateinit var creditLimitTv: TextView
    lateinit var creditLimitUnitTv: TextView
    lateinit var creditLimitEt: EditText

    lateinit var billDayLl: LinearLayout
    lateinit var billDayTitleTv: TextView
    lateinit var billDayTv: TextView
    lateinit var billDayArrow: ImageView

    lateinit var repayDayLl: LinearLayout
    lateinit var repayDayTitleTv: TextView
    lateinit var repayDayTv: TextView
    lateinit var repayDayArrow: ImageView

    lateinit var needRepayLl: LinearLayout
    lateinit var needRepayTv: TextView
    lateinit var needRepayUnitTv: TextView
    lateinit var needRepayEt: EditText

    lateinit var balanceLl: LinearLayout
    lateinit var balanceTv: TextView
    lateinit var balanceUnitTv: TextView
    lateinit var balanceEt: EditText
    lateinit var balanceEt2: View // the phone row: a repay card's tap target for changing its phone

    /**
     * Sits between deleteBtn and saveBtn.
     */
    lateinit var deleteAndSaveSeparateView: View
    lateinit var deleteBtn: Button
    lateinit var saveBtn: Button
}

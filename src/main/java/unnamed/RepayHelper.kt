package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.fenritra.app.repay.service.RepaymentService
import com.fenritra.base.model.RepaySavingCardVo
import java.math.BigDecimal

object RepayHelper {
    @JvmStatic
    fun setHighlightText(textView: TextView?, text: String?, highlightText: String?, colorInt: Int) {
        if (textView != null && !text.isNullOrEmpty() && !highlightText.isNullOrEmpty()) {
            val spannableString = SpannableStringBuilder(text)
            if (text.contains(highlightText)) {
                val index = text.indexOf(highlightText)
                spannableString.setSpan(
                        ForegroundColorSpan(colorInt),
                        index,
                        index + highlightText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannableString
            ViewUtils.show(textView)
        }
    }

    @JvmStatic
    fun getBankNameByCardNum(originalCardNum: String): String {
        val cardInfoVoPair = RepaymentService.getInstance().getCardInfoVoByCardNum(originalCardNum)
        return cardInfoVoPair?.first ?: ""
    }

    /**
     * 将金额字符串格式化为保留两位小数的字符串
     * @param baseStr
     */
    @JvmStatic
    fun formatAmountString(baseStr: String?): String {
        // Null, empty or unparsable input becomes 0.0 before formatting; a parse failure is only
        // logged.
        var amountDouble = 0.0
        try {
            if (!baseStr.isNullOrEmpty()) {
                amountDouble = baseStr.toDouble()
            }
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "repay", "RepayHelper", e)
        }
        return NumberFormatUtils.formatDecimal(amountDouble)
    }

    /**
     * 给作为字符传的的银行卡账号添加间空格
     * @param baseStr
     */
    @JvmStatic
    fun formatBankCardNumWithSpace(baseStr: String?): String {
        // Existing spaces are removed first, so re-spacing gives the same grouping. For example,
        // "6222 0212345678" becomes "6222 0212 3456 78". Null or empty input gives "".
        val bankCardNumWithSpace = StringBuilder()
        val indexOf4 = 4
        if (!baseStr.isNullOrEmpty()) {
            val trim = baseStr.trim { it <= ' ' }
            val temp = trim.replace(" ", "")
            for (i in temp.indices) {
                // 非第一位，每隔4个索引添加一次空格
                if (i != 0 && i % indexOf4 == 0) {
                    bankCardNumWithSpace.append(" ")
                }
                bankCardNumWithSpace.append(temp[i])
            }
        }
        return bankCardNumWithSpace.toString()
    }

    /**
     * 保留卡号后四位
     * @param baseStr
     * @return
     */
    @JvmStatic
    fun getLastFourDigits(baseStr: String?): String =
        if (baseStr != null && baseStr.length >= 4) baseStr.substring(baseStr.length - 4) else ""


    /**
     * 给银行卡号添加*，保留前四位和后四位
     * @param baseStr
     * @return
     */
    @JvmStatic
    fun maskCardNum(baseStr: String?): String {
        // Keeps the first and last four characters and puts one * for each character between them.
        // For example, a 12-character number gives four characters, four stars and four
        // characters. A non-empty string of 8 or fewer characters gives "".
        val resultBuilder = StringBuilder()
        if (baseStr.isNullOrEmpty()) {
            resultBuilder.append(baseStr)
        } else {
            val length = baseStr.length
            if (length > 8) {
                val part1 = baseStr.substring(0, 4)
                resultBuilder.append(part1)
                repeat((length - 8)) { resultBuilder.append("*") }
                val part3 = baseStr.substring(length - 4, length)
                resultBuilder.append(part3)
            }
        }
        return resultBuilder.toString()
    }

    /**
     * 获取一个drawable实例，该方法避免不会污染整个APP共享的资源文件
     * @param context
     * @param drawableRes
     * @param colorRes
     * @return
     */
    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable{
        // mutate() gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource. LIGHTEN keeps the lighter of each pixel and the color.
        // The !! throws if the resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        drawable.mutate().setColorFilter(context.resources.getColor(colorRes), PorterDuff.Mode.LIGHTEN)
        return drawable
    }


    /**
     * Replaces only the first character, so "abc" becomes "*bc". Null, empty or one-character
     * input gives "".
     */
    @JvmStatic
    fun maskFirstChar(baseStr: String?): String =
            if (baseStr.isNullOrEmpty() || baseStr.length < 2) "" else "*" + baseStr.substring(1)


    /**
     * Length is counted with spaces removed, so at least 13 other characters are required.
     */
    @JvmStatic
    fun isCardNumLengthValid(paramString: String?): Boolean =
            paramString != null && paramString.replace(" ", "").length > 12

    /**
     * Unparsable input is logged and counts as 0.0, so it returns false instead of throwing.
     */
    @JvmStatic
    fun isPositiveAmount(userInputAmount: String?): Boolean{
        if (userInputAmount.isNullOrEmpty()) return false
        var money = 0.0
        try {
            money = userInputAmount.toDouble()
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "repay", "RepayHelper", e)
        }
        return money > 0.0
    }

    /**
     * Empty or malformed numbers show a toast naming the problem and return false. Only a number
     * accepted by ValidatorUtils returns true, with no toast.
     */
    @JvmStatic
    fun checkPhoneValid(phone: String?): Boolean{
        when{
            phone.isNullOrEmpty() -> ToastUtils.showToast("手机号不能为空!")
            !ValidatorUtils.isMobileNumber(phone) -> ToastUtils.showToast("您的手机号填写有误!")
            else -> return true
        }
        return false
    }


    @JvmStatic
    fun isValidCardNum(cardNum: String?) =
            !cardNum.isNullOrEmpty() && !containsMask(cardNum) && isCardNumLengthValid(cardNum)

    /**
     * Returns true only when the card has a positive orderLimit and the amount is greater than it.
     * For example, limit 5000 with amount 5000.01 gives true, and a zero or empty limit gives
     * false. Non-numeric text in either string throws from parseBigDecimal.
     */
    @JvmStatic
    fun isRepayAmountWithinLimit(cardVo: RepaySavingCardVo,repayMoneyStr: String): Boolean{
        val orderLimit = parseBigDecimal(cardVo.orderLimit)
        val amount = parseBigDecimal(repayMoneyStr)
        return orderLimit > BigDecimal.ZERO && amount > orderLimit
    }

    @JvmStatic
    fun isLengthOver3(paramString: String?): Boolean = paramString != null && paramString.length > 3

    @JvmStatic
    fun maskNumber(num: String, visibleCount: Int): String {
        return maskNumberRange(num, visibleCount, visibleCount)
    }

    /**
     * startIndex and endIndex are counts of characters kept at each end. The middle is starred
     * only when the string is longer than their sum, so ("1234567890", 3, 2) gives "123*****90".
     * Otherwise the input comes back unchanged, and empty input gives "".
     */
    @JvmStatic
    fun maskNumberRange(num: String, startIndex: Int, endIndex: Int): String {
        if (num.isNotEmpty()) {
            val stringBuilder = StringBuilder(num)
            val length = num.length
            return if (length > startIndex + endIndex) {
                for (i in startIndex until length - endIndex) {
                    stringBuilder.setCharAt(i, '*')
                }
                stringBuilder.toString()
            } else {
                num
            }
        }
        return ""
    }

    @JvmStatic
    fun setTextAndSelectEnd(editText: EditText?, paramString: String?) {
        if (editText != null && !paramString.isNullOrEmpty()) {
            editText.setText(paramString)
            // Moves the cursor after the new text. Null or empty input leaves the field's text as
            // it was.
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * Null or empty input gives ZERO. Other non-numeric text makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    fun parseBigDecimal(baseStr: String?): BigDecimal {
        var decimal = BigDecimal.ZERO
        if (!baseStr.isNullOrEmpty()) {
            decimal = BigDecimal(baseStr)
        }
        return decimal
    }

    fun containsMask(paramString: String?): Boolean = paramString != null && paramString.contains("*")

}

package unnamed

import com.beltezo.sms.pro.huawei.R
import com.fenritra.base.dao.model.Category

/**
 * The icon of a transaction row: expense (0) and income (1) flows show their category's icon (the
 * "other" one of their direction without a category), balance changes (8-10) the balance icon, and
 * every other flow type the generic one.
 */
object TransCategoryHelper {
    @JvmStatic
    fun getCategoryIconRes(transType: Int, category: Category?): Int {
        return when (transType) {
            0, 1 -> CategoryIcons.getIconRes(
                category?.name ?: if (transType == 1) "其他收入" else "其他支出"
            )
            8, 9, 10 -> R.drawable.icon_yuebiangeng
            else -> R.drawable.icon_qtzx_qtzc
        }
    }
}

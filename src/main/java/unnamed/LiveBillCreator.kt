/*
 * Validates the input for a custom repayment reminder, then fills a RemindSetting with it and
 * inserts it through RepayCycleUtil. The due moment is normalised to 09:00 of the given day, and a
 * payout category is looked up from an icon name chosen by `count`. Every path ends in a Boolean
 * result: rejected input, a failed insert or any exception gives false.
 */
package unnamed

import android.content.Context
import com.fenritra.base.dao.model.Category
import java.util.Calendar

/**
 * 创建自定义账单提醒
 */
object LiveBillCreator {

    /**
     * 创建账单，参数不合法或失败时返回 false
     */
    fun createLiveBill(
        context: Context,
        count: Int,
        name: String,
        amount: Double,
        repayTimestamp: Long,
        receiveRemind: Int
    ): Boolean {
        // Only upper bounds are checked. For example, a negative amount, count or receiveRemind
        // still passes, while a 17-character name or count 7 is rejected.
        try {
            if (StringUtils.isEmpty(name)) {
                return false
            }
            if (name.length > 16) {
                return false
            }
            if (amount > 999999999.0) {
                return false
            }
            if (count > 6) {
                return false
            }
            if (receiveRemind > 7) {
                return false
            }
            TLogWrapper.logPrefixedSimple(
                "CreateLiveBillHelper",
                "CreateLiveBillHelper",
                "开始创建账单"
            )
            val ir = RemindSetting()
            ir.title = "自定义"
            ir.cycleUnit = 0
            ir.remark = name
            ir.cardNo = ""
            ir.amount = amount
            // The same amount is written to both amount and rate.
            ir.rate = amount
            ir.sendStatus = receiveRemind
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = repayTimestamp // 默认是毫秒
            // 不超过 10 位时按秒处理
            if (repayTimestamp.toString().length <= 10) {
                // For example, 1234567890 has 10 digits and becomes 1234567890000 ms, while a
                // 13-digit millisecond value is kept unchanged.
                calendar.timeInMillis = repayTimestamp * 1000
            }
            // Calendar.getInstance uses the default time zone, so the reminder lands at
            // 09:00:00.000 local time on that day, whatever time of day was passed in.
            calendar[Calendar.HOUR_OF_DAY] = 9
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            ir.endTime = calendar.timeInMillis
            TLogWrapper.logPrefixedSimple(
                "CreateLiveBillHelper",
                "CreateLiveBillHelper",
                "提醒时间" + DateUtils.formatDateTimeMillis(ir.endTime)
            )
            ir.account = CardAccount.defaultAccount()
            ir.relatedAccount = CardAccount.defaultAccount()
            ir.count = count
            ir.repeatMode = 0
            ir.reminderStatus = 0
            ir.ringtone = ""
            ir.syncFlag = 0

            // The icon name depends on count, and the category name is then derived from that icon
            // name.
            var iconName = LoanIconMapper.getIconName(count)
            // 名称为空时使用“其他项”
            if (StringUtils.isEmpty(iconName)) {
                iconName = "其他项"
            }
            iconName = LoanIconMapper.resolveCategoryName(iconName)
            val creditCategory: Category? = ProviderLocator.getAccountProvider()
                .getPayoutCategoryForCreditCard(iconName)
            // With no matching category, repayTime and dueTime keep their defaults and the insert
            // still goes ahead.
            if (creditCategory != null) {
                ir.repayTime = creditCategory.id
                ir.dueTime = creditCategory.id
            }
            val remindId = RepayCycleUtil.getInstance().insert(ir, true)
            ir.remindId = remindId
            // A remindId of 0 is treated as a failed insert.
            val result = (remindId != 0L)
            if (result) {
                // Existing reminders are cancelled only after a successful insert.
                ReminderScheduler.cancelAllReminders(context)
            }
            TLogWrapper.logPrefixedSimple(
                "CreateLiveBillHelper",
                "CreateLiveBillHelper",
                "创建账单结果 : $result"
            )
            return result
        } catch (e: Exception) {
            // Any exception is logged, and the method then falls through to return false.
            TLogWrapper.logThrowableOnly(
                "其他",
                "MyMoneySms",
                "CreateLiveBillHelper",
                e
            )
        }
        return false
    }
}

/*
 * Runs loan and credit-card repayment reminders as a foreground service. onStartCommand posts a
 * foreground notification on Android O and later, then startReminderTask runs on TaskScheduler.
 * The task goes on only when the current hour matches the configured reminder hour or the intent
 * asks to ignore it. It then runs the reminder steps in order, cancels the foreground notification
 * and stops. checkLoanReminders picks the loans to notify and routes them through notifyOverdue or
 * notifyRepayDue to showNotification, which builds the tap intent and the sound settings.
 */
package com.beltezo.sms.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import com.fenritra.base.core.service.BaseForegroundService
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.SplashActivity
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity

import java.security.SecureRandom
import java.util.Random

import unnamed.ActivityNavigator
import unnamed.AppContextHolder
import unnamed.BankNameHelper
import unnamed.NotificationHelper
import unnamed.NotificationSoundHelper
import unnamed.LoanManager
import unnamed.ReminderScheduler
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.DateUtils
import unnamed.UserPreferences
import unnamed.SecondaryReminder
import unnamed.ReminderCleanup

class CreditCardRemindService : BaseForegroundService() {

    /**
     * Read from the "keyIgnoreSettingTime" extra on each run; true skips the hour check.
     */
    private var ignoreSettingTime = false
    /**
     * -1 means no foreground notification was posted, as below Android O. Otherwise it holds that
     * notification's id, so the task can cancel the notification when it finishes.
     */
    private var notificationId = -1

    override fun onCreate() {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val onStartCommand = super.onStartCommand(intent, flags, startId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification()
        }
        startReminderTask(intent)
        return onStartCommand
    }

    override fun startForegroundNotification() {
        val initIntent = Intent(context, SplashActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(AppContextHolder.appContext, 0, initIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationHelper.NotificationBuilder(pendingIntent, context.getString(R.string.app_name_mymoneysms), "正在检查账单状态")
        notificationId = Math.abs(SecureRandom().nextInt())
        builder.setSmallIcon(R.drawable.app_ico).setContext(AppContextHolder.appContext).setNotificationId(notificationId)
        startForeground(notificationId, builder.build(context))
    }

    fun startReminderTask(intent: Intent?) {
        TaskScheduler.execute {
            TLogWrapper.logSimple("MyMoneySms", "CreditCardRemindService", "信用卡提醒开始")
            // Without an intent there is no extra to read, so the service stops without sending
            // any reminder.
            if (intent == null) {
                stopSelf()
                return@execute
            }
            ignoreSettingTime = intent.getBooleanExtra("keyIgnoreSettingTime", false)
            TLogWrapper.logLazy("CreditCardRemindService") { "" + ignoreSettingTime }
            // Example: with the reminder hour set to 9, a run at 09:40 goes on and a run at 10:05
            // stops, unless keyIgnoreSettingTime is true.
            val isNowHourIsSettingHour = DateUtils.getHourOfDay(System.currentTimeMillis()) == UserPreferences.getRepayRemindHour()
            if (!ignoreSettingTime && !isNowHourIsSettingHour) {
                stopSelf()
                return@execute
            }
            ReminderScheduler.scheduleCreditCardReminder(context)
            checkLoanReminders()
            SecondaryReminder.check(context)
            ReminderCleanup.run()
            if (notificationId != -1) {
                NotificationHelper.cancel(context, notificationId)
            }
            // All three exits from the task (null intent, wrong hour, finished work) call
            // stopSelf.
            stopSelf()
        }
    }

    fun notifyOverdue(vo: NetLoanDisPlayVo, requestCode: Int) {
        showNotification(
            vo,
            requestCode,
            "逾期提醒",
            StringBuilder().append(BankNameHelper.getBankNameByBankCode(vo.netLoanAccountInfo.accountNo))
                .append("已经逾期了，如已还清，请设为已还>>")
        )
    }

    fun notifyRepayDue(vo: NetLoanDisPlayVo, requestCode: Int) {
        val content = StringBuilder()
        content.append(BankNameHelper.getBankNameByBankCode(vo.netLoanAccountInfo.accountNo))
        content.append("贷款")
        // repayDayDistance counts days until repayment. 0 gives the due-today text, 2 gives
        // "2天后该还款了", and -5 gives "已逾期5天".
        if (vo.repayDayDistance == 0) {
            content.append("今")
            content.append("天该还款了")
        } else if (vo.repayDayDistance > 0) {
            content.append(vo.repayDayDistance)
            content.append("天后该还款了")
        } else {
            content.append("已逾期" + Math.abs(vo.repayDayDistance) + "天")
        }
        showNotification(vo, requestCode, "还款提醒", content)
    }

    private fun showNotification(
        vo: NetLoanDisPlayVo,
        requestCode: Int,
        title: String,
        content: StringBuilder
    ) {
        // The loan detail intent is passed to ActivityNavigator.buildIntent, and the intent it
        // returns is the one the notification launches.
        val intentInfo = NetLoanAccountDetailActivity.buildIntent(AppContextHolder.appContext, vo)
        val parentForinit = ActivityNavigator.buildIntent(AppContextHolder.appContext, intentInfo)
        // Distinct request codes keep one notification's PendingIntent from being
        // overwritten by another under FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(AppContextHolder.appContext, requestCode, parentForinit, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // When the cycle repay sound setting is off, sound is disabled explicitly rather than left
        // to the builder's default.
        val soundEnabled = UserPreferences.isCycleRepayRemindSoundEnable()
        val builder = NotificationHelper.NotificationBuilder(pendingIntent, title, content)
        if (soundEnabled) {
            builder.setSound(NotificationSoundHelper.getSoundUri(AppContextHolder.appContext))
        } else {
            builder.setSoundEnabled(false)
        }
        NotificationHelper.show(builder)
    }

    private fun checkLoanReminders() {
        // With local notifications switched off, no loan reminders are shown, but the other steps
        // in startReminderTask still run.
        if (!ReminderScheduler.isLocalNotificationEnabled()) {
            TLogWrapper.logPrefixedSimple("CreditCardRemindService", "MyMoneySms", "BMS开关关闭，禁止本地通知！！！")
            return
        }
        val allDisplayVos = LoanManager.getInstance().getAllDisplayVos()
        for (vo in allDisplayVos) {
            if (vo == null) continue
            // Loan types 1 and 4 get no reminders here, and only loans with repayStatus 0 are
            // considered.
            if (1 == vo.loanType || 4 == vo.loanType) continue
            vo.recentPayTimeString
            if (vo.repayStatus == 0) { //未还款
                val daysAgo = UserPreferences.getRepayRemindDaysAgo()
                // Worked cases with daysAgo 3: distance -2 gives an overdue notice, and 3 and 1
                // give a repay-due notice. 5 is skipped. -6 falls outside the overdue window and
                // gets a repay-due notice carrying the overdue-days text.
                if (vo.repayDayDistance < 0 && vo.repayDayDistance > -4) {
                    //逾期
                    notifyOverdue(vo, Random().nextInt())
                } else {
                    if (vo.repayDayDistance >= daysAgo) {
                        if (vo.repayDayDistance != daysAgo) {
                            continue
                        }
                    }
                    //要还款了
                    notifyRepayDue(vo, Random().nextInt())
                }
            }
        }
    }

    companion object
}

/*
 * Shows and changes two reminder settings: a repayment reminder and an ad promotion option, whose
 * on/off state is kept both in UserPreferences and on a server. onCreate inflates the binding,
 * attaches click handlers, then draws each switch from the cached preference before asking the
 * server. The switches never respond to touch themselves: a tap on the surrounding layout toggles
 * the switch first and sends the new state. If the request fails, the switch is set back to its
 * old state. onResume shows or hides a tip depending on whether system notifications are enabled.
 */
package com.beltezo.sms.ui.remind

import io.reactivex.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity
import com.feidee.widget.slideswitchbutton.SlideSwitchButton
import com.beltezo.sms.databinding.RemindActivityNewBinding
import com.beltezo.sms.ui.remind.service.MessageResult
import kotlinx.coroutines.launch
import unnamed.ProviderLocator
import unnamed.UserPreferences
import unnamed.LoginChecker
import unnamed.DialogUtils3
import unnamed.TLogWrapper
import unnamed.NetworkTypeUtil
import unnamed.NavigationHelper
import unnamed.NotificationHelper
import unnamed.ReminderScheduler
import unnamed.RemindSettingRepository
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.VisAdV2Service
import io.reactivex.disposables.Disposable

@Route(path = "/app/messageNotificationSetting")
class RemindSettingActivity : BaseActivity() {
    private lateinit var binding: RemindActivityNewBinding
    /**
     * Kept as a Lazy so the TitleBarHelper is built on first use, which is in initSwitchStates
     * after setContentView has run.
     */
    private val presenterLazy = lazy { TitleBarHelper(this) }
    val presenter by presenterLazy

    // Switches only reflect state here; changes go through the layouts' click handlers.
    private fun setSwitchState(switchButton: SlideSwitchButton?, isOpen: Boolean) {
        if (switchButton == null) return
        if (isOpen) switchButton.switchOn(false) else switchButton.switchOff(false)
        switchButton.isClickable = false
        switchButton.setTouchEnable(false)
    }

    /**
     * The ad promotion rows stay hidden unless a user is logged in, since the server query needs a
     * current user id.
     */
    private fun initSwitchStates() {
        presenter.setTitle("管理提醒")
        setSwitchState(binding.repayRemindSwitch, UserPreferences.isRepayRemindOpen())
        // Passing false sends the repayment switch's current state to the server without toggling
        // it. On success it neither saves preferences nor changes reminders. On failure it neither
        // shows a toast nor rolls the switch back.
        updateSwitchState(false)
        if (LoginChecker.isLoggedIn()) {
            setSwitchState(binding.adPromotionSwitch, UserPreferences.isAdPromotionOpen())
            // The cached value is shown first, and this asynchronous query may then replace it.
            queryAdPromotionStatus()
            binding.adPromotionTitleView.visibility = View.VISIBLE
            binding.adPromotionItemView.visibility = View.VISIBLE
        }
    }

    private fun queryAdPromotionStatus() {
        // Without a network the cached value stays on screen and nothing is shown to the user.
        if (!NetworkTypeUtil.isNetworkAvailable()) return
        lifecycleScope.launch {
            try {
                val uid = UserPreferences.getCurrentUserId()
                val isOpen = VisAdV2Service.isAdPromotionOpen(uid)
                UserPreferences.setAdPromotionOpen(isOpen)
                // The switch is redrawn only when the server's answer differs from what is already
                // displayed.
                if (binding.adPromotionSwitch.currentState != isOpen) {
                    setSwitchState(binding.adPromotionSwitch, isOpen)
                }
            } catch (e: Exception) {
                TLogWrapper.logThrowableOnly("广告", "MyMoneySms", "RemindSettingActivity", e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before bindClickListeners and initSwitchStates run, because
        // both read its views.
        binding = RemindActivityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()
        initSwitchStates()
    }

    private fun bindClickListeners() {
        binding.notificationTipLayout.setOnClickListener { }
        binding.repayRemindLayout.setOnClickListener { updateSwitchState(true) }
        binding.adPromotionLayout.setOnClickListener { toggleAdPromotion() }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the tip disappears once the user returns from system
        // settings with notifications turned on.
        val systemNotifyEnabled = NotificationHelper.isNotificationEnabled(activityContext)
        if (!systemNotifyEnabled) {
            binding.notificationTipLayout.visibility = View.VISIBLE
            binding.openSettingButton.setOnClickListener {
                NavigationHelper.start(activityContext)
            }
        } else {
            binding.notificationTipLayout.visibility = View.GONE
        }
    }

    private fun toggleAdPromotion() {
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            ToastUtils.show("此设置需要联网,请先打开网络")
            return
        }
        // The switch is toggled before the request is sent. isOpen is read before the coroutine
        // starts, so it holds the requested state. For example, if the switch was off, isOpen is
        // true, and a failed request sets the switch back to false.
        binding.adPromotionSwitch.toggle()
        val isOpen = binding.adPromotionSwitch.currentState
        lifecycleScope.launch {
            showMessage("正在设置,请稍候...")
            val uid = UserPreferences.getCurrentUserId()
            val success = VisAdV2Service.updateAdPromotion(uid, isOpen)
            dismissMessage()
            if (success) {
                UserPreferences.setAdPromotionOpen(isOpen)
                val parameter = ProviderLocator.getMainProvider().getBmsConfig("kn_card_finance_phone_call_alert")
                // The dialog appears only when the config entry exists and its value is exactly
                // "1".
                if (parameter != null && parameter.value == "1") {
                    DialogUtils3.showSingleButtonDialog(
                        activityContext,
                        "温馨提示",
                        "新的设置将在24小时后生效",
                        "我知道了"
                    )
                }
            } else {
                ToastUtils.show("设置失败,请稍后再试")
                setSwitchState(binding.adPromotionSwitch, !isOpen)
            }
        }
    }

    /**
     * userTriggered is true for taps on the repayment row and false for the initial sync from
     * initSwitchStates.
     */
    private fun updateSwitchState(userTriggered: Boolean) {
        if (!NetworkTypeUtil.isNetworkAvailable()) {
            if (userTriggered) {
                ToastUtils.show("此设置需要联网,请先打开网络")
            }
            return
        }
        if (userTriggered) {
            binding.repayRemindSwitch.toggle()
        }
        val newState = binding.repayRemindSwitch.currentState
        // The progress message appears when the subscription starts. onComplete or onError removes
        // it, so a non-zero result code still clears the message.
        RemindSettingRepository.instance.updateSwitches(arrayOf("KNXT-HKTX"), newState)
            .doOnSubscribe { showMessage("正在设置,请稍候...") }
            .subscribe(object : Observer<MessageResult> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: MessageResult) {
                    // Only the result code "0" counts as success. Any other code is handled like
                    // an error and, for a tap, sets the switch back.
                    if (result.resCode == "0") {
                        if (userTriggered) {
                            // Both preferences are set to the same value, and the two kinds of
                            // reminder are scheduled or cancelled together.
                            UserPreferences.setRepayRemindOpen(newState)
                            UserPreferences.setCycleRepayRemindOpen(newState)
                        }
                        if (newState) {
                            if (userTriggered) {
                                ReminderScheduler.scheduleCreditCardReminder(activityContext)
                                ReminderScheduler.scheduleCycleRepayReminder(activityContext)
                            }
                        } else {
                            if (userTriggered) {
                                ReminderScheduler.cancelCreditCardReminders(activityContext)
                                ReminderScheduler.cancelCycleRepayReminders(activityContext)
                            }
                        }
                    } else {
                        if (userTriggered) {
                            setSwitchState(binding.repayRemindSwitch, !newState)
                            ToastUtils.show("设置失败,请稍后再试")
                        }
                    }
                }

                override fun onComplete() {
                    dismissMessage()
                }

                override fun onError(e: Throwable) {
                    dismissMessage()
                    if (userTriggered) {
                        setSwitchState(binding.repayRemindSwitch, !newState)
                        ToastUtils.show("设置失败,请稍后再试")
                    }
                }
            })
    }

    companion object Launcher {

        @JvmStatic
        fun getLaunchIntent(context: Context): Intent {
            val intent = Intent(context, RemindSettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RemindSettingActivity::class.java))
        }
    }
}

/*
 * Shows a bottom dialog with a day wheel for a card's bill day and repayment day, in one of three
 * modes chosen by the launch extras. The two create...Intent helpers open a single-picker mode
 * whose choice goes back through setResult under the same extra keys. startSetBothActivity opens a
 * two-step mode that writes both days for cardAccountId to the account database instead.
 * readIntentExtras must run first, because the mode flags decide which picker addPickerView
 * inflates and how the two buttons act; the picker listeners keep the day and type fields current
 * for the buttons to read.
 */
package com.beltezo.sms.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.base.widget.wheelview.WheelView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.widget.wheelview.BillDayAndRepayDatePicker

import java.util.concurrent.TimeUnit

import unnamed.AccountDatabaseService
import unnamed.AnimationAdapter
import unnamed.DateUtils
import unnamed.DialogUtils2
import unnamed.EventBus
import unnamed.ToastUtils
import com.jakewharton.rxbinding3.view.clicks

/**
 * @describe 还款日与记账日设置
 */
@Route(path = "/app/repayAndBillDaySettingDialogActivity")
class RepayAndBillDaySettingDialogActivity : BaseActivity() {

    /**
     * Created only by createRepayDayView, so both stay null until the repayment step is shown.
     */
    private var repayDayPicker: BillDayAndRepayDatePicker? = null
    private var repayDayView: View? = null
    /**
     * Created by createBillDayView; in set-both mode billDayView is the first child of
     * pickerContainer.
     */
    private var billDayPicker: BillDayAndRepayDatePicker? = null
    private var billDayView: View? = null
    /**
     * Holds one picker view, or two during the set-both flow; the buttons use its child count to
     * tell which step is showing.
     */
    private var pickerContainer: ViewGroup? = null
    private var titleView: TextView? = null
    private var rightButton: TextView? = null
    private var backButton: TextView? = null


    // 是否单独设置还款日
    private var isRepay = false

    // 是否由手动添加信用卡进入
    private var isFromManualAddCard = false

    // 是否只用这个Dialog来设置记账日和还款日（而不是首先设置记账日，或者单独设置还款日）
    private var isSetBoth = false

    // 设置记账日和还款日时使用的cardAccountId
    private var cardAccountId: Long = 0

    // 记录还款日
    private var repayDay = 1
    /**
     * Comes from the launch extras or from onRepayDayChanged; value 3 makes calculateRepayDay pick
     * day 20 and lets saveSettings accept a repayment day equal to the bill day.
     */
    private var repayDayType = 0
    /**
     * Becomes 2 when the bill wheel reports 29 and 1 for any other pick; until then it keeps the
     * launch extra, whose default is 1.
     */
    private var billDayType = 0

    // 记录记账日
    private var billDay = 1

    companion object {
        private const val EXTRA_KEY_IS_SET_BOTH = "extraKeyIsSetBoth"
        private const val EXTRA_KEY_IS_REPAY = "extraKeyIsRepay"
        private const val EXTRA_KEY_BILL_DAY = "extraKeyBillDay"
        private const val EXTRA_KEY_BILL_DAY_TYPE = "extraKeyBillDayType"
        private const val EXTRA_KEY_REPAYMENT_DAY = "extraKeyRepaymentDay"
        private const val EXTRA_KEY_REPAYMENT_DAY_TYPE = "extraKeyRepaymentDayType"
        private const val EXTRA_IS_FROM_MANUAL_ADD_CARD = "extraIsFromManualAddCard"
        private const val EXTRA_CARD_ACCOUNT_ID = "extraCardAccountId"

        /**
         * The choice comes back only through setResult, so the caller must start this intent for a
         * result. The repayment type is carried as well, because readIntentExtras reads every
         * extra.
         */
        fun createBillDayIntent(
            context: Context,
            selectedBillDay: Int,
            billDayType: Int,
            repayDayType: Int
        ): Intent {
            val intent = Intent(context, RepayAndBillDaySettingDialogActivity::class.java)
            intent.putExtra(EXTRA_KEY_BILL_DAY, selectedBillDay)
            intent.putExtra(EXTRA_KEY_BILL_DAY_TYPE, billDayType)
            intent.putExtra(EXTRA_KEY_REPAYMENT_DAY_TYPE, repayDayType)
            intent.putExtra(EXTRA_KEY_IS_REPAY, false)
            return intent
        }

        /**
         * Sets the repay flag, so addPickerView shows the repayment picker and returnResult sends
         * back repayDay and repayDayType. No bill day is passed, so readIntentExtras leaves
         * billDay at its default of 1.
         */
        fun createRepayDayIntent(
            context: Context,
            selectedRepayDay: Int,
            billDayType: Int,
            repayDayType: Int
        ): Intent {
            val intent = Intent(context, RepayAndBillDaySettingDialogActivity::class.java)
            intent.putExtra(EXTRA_KEY_REPAYMENT_DAY, selectedRepayDay)
            intent.putExtra(EXTRA_KEY_BILL_DAY_TYPE, billDayType)
            intent.putExtra(EXTRA_KEY_REPAYMENT_DAY_TYPE, repayDayType)
            intent.putExtra(EXTRA_KEY_IS_REPAY, true)
            return intent
        }

        /**
         * Saves to the account with cardAccountId instead of returning a result, and context must
         * be an Activity because of the cast. No days are passed, since readIntentExtras resets
         * both to 1 in this mode.
         */
        fun startSetBothActivity(context: Context, fromManual: Boolean, cardAccountId: Long) {
            val intent = Intent(context, RepayAndBillDaySettingDialogActivity::class.java)
            intent.putExtra(EXTRA_KEY_IS_SET_BOTH, true)
            intent.putExtra(EXTRA_IS_FROM_MANUAL_ADD_CARD, fromManual)
            intent.putExtra(EXTRA_CARD_ACCOUNT_ID, cardAccountId)
            (context as Activity).startActivity(intent)
        }
    }

    /**
     * The layout is set before the extras are checked. If readIntentExtras fails, the page shows a
     * toast and closes at once with the slower 500 ms exit animation, without building any picker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarDisabled = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dailog_setting)
        //获取Intent
        if (readIntentExtras()) {
            // Order matters: initViews must find pickerContainer and titleView before
            // addPickerView uses them with !!, and the buttons must exist before
            // bindClickListeners subscribes to them.
            setupWindow()
            initViews()
            addPickerView()
            bindClickListeners()
        } else {
            ToastUtils.show("参数错误，请重试")
            finish()
            overridePendingTransition(0, R.anim.bottom_out_500)//手动关闭Page
        }
    }


    /** 初始化View  */
    private fun initViews() {
        backButton = findViewById(R.id.back_imgbtn)
        rightButton = findViewById(R.id.right_tv)
        pickerContainer =
            findViewById(R.id.billAndRepayDaySettingContainer)

        titleView = findViewById<View>(R.id.title_tv) as TextView
    }

    /**
     * Set-both mode has isRepay false, so it always opens on the bill-day picker. The title is set
     * here once and is not changed when the repayment view slides in.
     */
    private fun addPickerView() {
        if (isRepay) {
            pickerContainer!!.addView(createRepayDayView())
        } else {
            pickerContainer!!.addView(createBillDayView())

        }
        if (isRepay) {
            titleView!!.text = "请选择还款日"
        } else {
            titleView!!.text = "请选择账单日"
        }
    }

    /**
     * Runs the base close and then replaces its exit transition with the 200 ms slide down.
     */
    override fun closeActivity() {
        super.closeActivity()
        // 向下退出动画
        overridePendingTransition(0, R.anim.bottom_out_200)
    }


    /** 绑定点击事件  */
    @SuppressLint("CheckResult")
    fun bindClickListeners() {
        //返回和关闭按钮的点击事件统一处理
        backButton!!
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                // throttleFirst keeps only the first tap in each 500 ms window. With one child the
                // bill step is showing and the dialog closes. With two children the bill view
                // slides back in, and the repayment view is removed when its animation ends, which
                // brings the count back to one.
                if (isSetBoth) {//先设置记账日，再设置还款日
                    if (pickerContainer!!.childCount == 1) {//只显示了记账日
                        finish()
                        // 向下退出动画
                        overridePendingTransition(0, R.anim.bottom_out_200)
                    } else {//执行动画
                        startSwitchViewLeftIn(repayDayView, billDayView)
                    }
                } else {//只进行某一步操作
                    finish()
                    // 向下退出动画
                    overridePendingTransition(0, R.anim.bottom_out_200)
                }
            }

        rightButton!!
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                if (isSetBoth) {//先设置记账日，再设置还款日
                    // Fewer than two children means the bill step is showing. A fresh repayment
                    // view, opened on the suggested day, slides in while the bill view is hidden
                    // but kept as a child. The next tap then sees two children and saves.
                    if (pickerContainer!!.childCount < 2) {//显示还款日
                        calculateRepayDay()
                        pickerContainer!!.addView(createRepayDayView())
                        startSwitchViewRightIn(
                            billDayView,
                            repayDayView
                        )
                    } else {//完成所有设置
                        saveSettings()
                    }
                } else {
                    //直接返回结果
                    returnResult()
                }
            }
    }

    /**
     * Suggests a repayment day 20 days after the bill day, only in set-both mode; in other modes
     * repayDay is left alone. A sum past 31 wraps by 30: bill day 15 gives 35, then 35 % 30 = 5,
     * while bill day 11 gives 31 and stays 31. Type 3 always yields day 20.
     */
    private fun calculateRepayDay() {
        if (isSetBoth) {
            if (repayDayType != 3) {
                repayDay = billDay + 20
                if (repayDay > 31) {
                    repayDay %= 30
                }
            } else {
                repayDay = 20
            }
        }
    }

    //选择记账日
    private fun createBillDayView(): View {
        // Inflated with a null parent, so the XML root's layout parameters are not applied and
        // addView gives it the container's defaults.
        billDayView =
            LayoutInflater.from(activityContext).inflate(R.layout.bill_and_repay_day_datepicker, null)

        billDayPicker =
            billDayView!!.findViewById(R.id.bdp_date_picker)

        billDayPicker!!.Builder()
            .billMode()
            .billDayType(billDayType)
            .selectedDay(billDay)
            .buildBillDayPicker()

        //监听
        billDayPicker!!
            .setOnBillDayChangeListener { wheelView, newValue ->
                // 29 代表最后一天
                if (newValue == 29) {
                    // Picker value 29 is handled apart from other days. billDay takes
                    // DateUtils.getLastDayOfMonth() and billDayType becomes 2. Any other value
                    // sets billDayType to 1.
                    billDay = DateUtils.getLastDayOfMonth()
                    billDayType = 2
                } else {
                    billDay = newValue
                    billDayType = 1
                }
            }

        return billDayView!!
    }

    //创建还款日页面
    private fun createRepayDayView(): View {
        // Built anew each time the repayment step opens, so the wheel starts at the repayDay just
        // set by calculateRepayDay.
        repayDayView =
            LayoutInflater.from(activityContext).inflate(R.layout.bill_and_repay_day_datepicker, null)

        repayDayPicker =
            repayDayView!!.findViewById(R.id.bdp_date_picker)

        repayDayPicker!!
            .Builder()
            .repayMode()
            .repayDayType(repayDayType)
            .selectedDay(repayDay)
            .buildRepayDayPicker()

        repayDayPicker!!
            .setOnRepayDayChangeListener(object : BillDayAndRepayDatePicker.OnRepayDayChangeListener {
                override fun onRepayDayChanged(wheelView: WheelView, newValue: Int) {
                    // A new type is stored and, in set-both mode only, repayDay is recomputed from
                    // the bill day. In the other modes repayDay changes only through
                    // onRepayDayScrolled.
                    repayDayType = newValue
                    calculateRepayDay()
                }

                override fun onRepayDayScrolled(wheelView: WheelView, newValue: Int) {
                    repayDay = newValue
                }
            })

        return repayDayView!!
    }

    /**
     * 返回结果
     */
    private fun returnResult() {
        // Only the values of the picker that was shown are returned, under the same keys the
        // launch intents use.
        val result = Intent()
        if (isRepay) {
            result.putExtra(EXTRA_KEY_REPAYMENT_DAY, repayDay)
            result.putExtra(EXTRA_KEY_REPAYMENT_DAY_TYPE, repayDayType)
        } else {
            result.putExtra(EXTRA_KEY_BILL_DAY, billDay)
            result.putExtra(EXTRA_KEY_BILL_DAY_TYPE, billDayType)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
        overridePendingTransition(0, R.anim.bottom_out_200)// 向下退出动画
    }

    /**
     * 初始化窗口属性
     */
    private fun setupWindow() {
        val lp = DialogUtils2.setupDialogWindow(this)
        // Touches outside the window do not close the dialog, so it ends only through the buttons
        // or a save.
        setFinishOnTouchOutside(false)
        lp.setWindowAnimations(R.style.dialogWindowAnimInOut)
    }

    /**
     * 获取Intent上传递过来的数据
     */
    private fun readIntentExtras(): Boolean {
        val intent = intent
        isRepay = intent.getBooleanExtra(EXTRA_KEY_IS_REPAY, false)
        repayDay = intent.getIntExtra(EXTRA_KEY_REPAYMENT_DAY, 1)
        repayDayType = intent.getIntExtra(EXTRA_KEY_REPAYMENT_DAY_TYPE, 0)
        billDayType = intent.getIntExtra(EXTRA_KEY_BILL_DAY_TYPE, 1)
        billDay = intent.getIntExtra(EXTRA_KEY_BILL_DAY, 1)
        isFromManualAddCard = intent.getBooleanExtra(EXTRA_IS_FROM_MANUAL_ADD_CARD, false)
        isSetBoth = intent.getBooleanExtra(EXTRA_KEY_IS_SET_BOTH, false)
        cardAccountId = intent.getLongExtra(EXTRA_CARD_ACCOUNT_ID, 0)
        // Set-both mode ignores any passed days, starts both at 1 and always passes.
        if (isSetBoth) {
            //设置初始值
            repayDay = 1
            billDay = 1
            return true
        }
        // && binds before ||, so the check passes when billDay is nonzero, or when repayDay and
        // repayDayType are both nonzero. A repay intent carries no bill day, so billDay defaults
        // to 1 and the check passes.
        return repayDay != 0 && repayDayType != 0 || billDay != 0
    }

    /**
     * 保存还款日设置
     */
    private fun saveSettings() {
        // Unless the repayment type is 3, equal days are rejected with a toast and the dialog
        // stays on the repayment step. Example: bill day 10 with repay day 10 and type 1 stops
        // here.
        if (repayDayType != 3 && billDay == repayDay) {
            ToastUtils.show("账单日与还款日不能设置为同一天")
            return
        }
        val isUpdateSuccess = AccountDatabaseService.getInstance().updateAccountSettings(
            cardAccountId,
            billDay, billDayType, 0,
            repayDay, repayDayType, 0
        )
        // The dialog closes after the update whether or not it succeeded; the success toast and
        // the restore event are sent only on success.
        if (isUpdateSuccess) {
            ToastUtils.show("设置成功")
            EventBus.send("com.beltezo.restoreData")
        }
        finish()
        // 整个界面向下退出的动画
        overridePendingTransition(0, R.anim.bottom_out_200)
    }


    /**
     * 动画View切换 向左切换
     */
    private fun startSwitchViewLeftIn(outView: View?, inView: View?) {

        // Reverses the forward switch. inView, left GONE by startSwitchViewRightIn, becomes
        // visible as its animation starts, and outView is detached from pickerContainer when its
        // own animation ends. As a result childCount drops back to one only after the slide.
        if (outView == null || inView == null) return

        val animLeftIn = AnimationUtils.loadAnimation(this, R.anim.view_left_in)
        animLeftIn.setAnimationListener(object : AnimationAdapter() {
            override fun onAnimationStart(animation: Animation) {
                inView.visibility = View.VISIBLE
            }
        })
        val animLeftOut = AnimationUtils.loadAnimation(this, R.anim.view_left_out)
        animLeftOut.setAnimationListener(object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                pickerContainer!!.removeView(outView)
            }
        })

        inView.startAnimation(animLeftIn)
        outView.startAnimation(animLeftOut)
    }

    /**
     * 动画View切换 向右切换
     */
    private fun startSwitchViewRightIn(outView: View?, inView: View?) {
        // Unlike the left switch, the outgoing view is only set to GONE, not removed.
        // pickerContainer therefore keeps two children, and the back button can slide that view
        // back in.
        if (outView == null || inView == null)
            return

        val animLeftIn = AnimationUtils.loadAnimation(this, R.anim.view_right_in)

        val animLeftOut = AnimationUtils.loadAnimation(this, R.anim.view_right_out)
        animLeftOut.setAnimationListener(object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                outView.visibility = View.GONE
            }
        })

        inView.startAnimation(animLeftIn)
        outView.startAnimation(animLeftOut)
    }

}

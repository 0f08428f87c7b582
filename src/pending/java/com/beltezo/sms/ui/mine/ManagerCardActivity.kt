package com.beltezo.sms.ui.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity
import com.feidee.widget.slideswitchbutton.SlideSwitchButton
import com.beltezo.sms.databinding.ActivityManagerCardBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.main.HomeActivity
import unnamed.AppRouter
import unnamed.BillPageDelegate
import unnamed.DialogUtils3
import unnamed.EventBus
import unnamed.MainPageEngine
import unnamed.TitleBarHelper

@Route(path = "/app/cardManager")
class ManagerCardActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mMainPageEngine: MainPageEngine
    private lateinit var binding: ActivityManagerCardBinding
    private lateinit var titleBar: TitleBarHelper
    private var switchChecked = false
    private var cardInfoSwitch: SlideSwitchButton? = null
    private var savedSwitchState = false

    private fun bindClickListeners() {
        binding.annualFeeLayout.setOnClickListener(this)
    }

    private fun initSwitch() {
        cardInfoSwitch = findViewById(R.id.card_info_show_sw)
        // savedSwitchState mirrors the persisted engine flag, while switchChecked follows the
        // switch position the user sees.
        savedSwitchState = mMainPageEngine.isEnabled
        switchChecked = savedSwitchState
        // The initial position is set before the listener is attached, so setting it up never
        // opens the dialog.
        if (switchChecked) cardInfoSwitch?.switchOn(false) else cardInfoSwitch?.switchOff(false)
        cardInfoSwitch?.setOnSwitchListener(object : SlideSwitchButton.OnSwitchListener {
            override fun onSwitchOff() {
                switchChecked = false
                // The dialog opens only when the position differs from the saved state. When
                // cancel moves the switch back to the saved state, the dialog does not open again.
                if (switchChecked != savedSwitchState) {
                    showConfirmDialog()
                }
            }

            override fun onSwitchOn() {
                switchChecked = true
                if (switchChecked != savedSwitchState) {
                    showConfirmDialog()
                }
            }
        })
    }

    private fun showConfirmDialog() {
        // The prompt text depends on the state the user is switching to.
        val s = if (switchChecked) "确定显示资产类卡片吗？" else "确定不再显示资产类卡片吗？"
        DialogUtils3.showConfirmDialog(
            this, "温馨提示", s,
            DialogInterface.OnClickListener { dialog, which ->
                mMainPageEngine.isEnabled = switchChecked
                // The flag is persisted before the card view is told to refresh. The saved state
                // is then updated so later toggles are compared with the new value.
                EventBus.send("com.beltezo.sms.updateCardView")
                savedSwitchState = switchChecked
            },
            DialogInterface.OnClickListener { dialog, which ->
                // Dialog dismissed: restore the switch to the saved state
                if (savedSwitchState) {
                    cardInfoSwitch?.switchOn(true)
                } else {
                    cardInfoSwitch?.switchOff(true)
                }
            }
        )
    }

    override fun onClick(v: View?) {
        v ?: return
        if (v.id == R.id.mine_annual_fee_rl) {
            AppRouter.openAnnualFee(activityContext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManagerCardBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // The engine needs the home activity held by BillPageDelegate. Without it, the page closes
        // before any lateinit field is set.
        if (BillPageDelegate.getInstance().activity == null) {
            finish()
            return
        }
        mMainPageEngine =
            MainPageEngine.getInstance(BillPageDelegate.getInstance().activity as HomeActivity)
        titleBar = TitleBarHelper(this).apply { setTitle("管理卡片") }
        bindClickListeners()
        initSwitch()
    }
}

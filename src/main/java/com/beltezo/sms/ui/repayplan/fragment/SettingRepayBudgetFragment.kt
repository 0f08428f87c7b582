package com.beltezo.sms.ui.repayplan.fragment

import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.repayplan.base.BaseRepayPlanFragment
import unnamed.ToastUtils
import unnamed.UserPreferences

/**
 * The repay plan's budget page (written: the first commit names it only by the calendar's action
 * `action_to_setting_repay_budget`): the monthly repay budget the plan reads from UserPreferences,
 * saved on 保存, then back to the calendar, which shows the budget left.
 */
class SettingRepayBudgetFragment : BaseRepayPlanFragment(R.layout.fragment_setting_repay_budget), View.OnClickListener {

    private lateinit var mBudgetEt: EditText

    override fun initViews() {
        mBudgetEt = findViewGeneric(R.id.et_repay_budget)
    }

    override fun setupViews() {
        mBudgetEt.setText(UserPreferences.getRepayBudgetAmount().toString())
    }

    override fun setListeners() {
        findChildView(R.id.btn_save_repay_budget).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val amount = mBudgetEt.text.toString().trim().toIntOrNull()
        if (amount == null) {
            ToastUtils.show("请输入每月还款预算")
            return
        }
        UserPreferences.setRepayBudgetAmount(amount)
        Navigation.findNavController(v).navigateUp()
    }
}

package com.beltezo.sms.ui.remind

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.sms.pro.huawei.R
import com.fenritra.base.ui.base.BaseActivity
import unnamed.DateUtils
import unnamed.EventBus
import unnamed.LiveBillCreator
import unnamed.LoanIconMapper
import unnamed.ToastUtils
import java.util.Calendar

/**
 * Adds a life bill reminder of a type (templateTypeName: 房贷, 车贷, 电费, 燃气费, 房租, 自定义...):
 * its name, amount and repay day are kept as a reminder (LiveBillCreator). The caller gets
 * "result" and the type back.
 */
@Route(path = "/app/addRemind")
class AddRemindActivity : BaseActivity() {
    private var templateTypeName: String? = null
    private val repayDay: Calendar = Calendar.getInstance()
    private lateinit var dateView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_remind)
        templateTypeName = intent.getStringExtra("templateTypeName")
        val nameView = findViewById<EditText>(R.id.add_remind_name_et)
        // A custom bill is named by the user; the other types are named after themselves.
        if (templateTypeName != null && templateTypeName != LoanIconMapper.getIconName(LoanIconMapper.selfDefineOrder())) {
            nameView.setText(templateTypeName)
        }
        dateView = findViewById(R.id.add_remind_date_tv)
        showRepayDay()
        dateView.setOnClickListener {
            DatePickerDialog(this, { _, year, month, day ->
                repayDay.set(year, month, day)
                showRepayDay()
            }, repayDay.get(Calendar.YEAR), repayDay.get(Calendar.MONTH), repayDay.get(Calendar.DAY_OF_MONTH)).show()
        }
        findViewById<TextView>(R.id.add_remind_save_btn).setOnClickListener { save(nameView.text.toString().trim()) }
    }

    private fun showRepayDay() {
        dateView.text = getString(R.string.add_remind_date) + "  " + DateUtils.formatDate(repayDay.time, "yyyy-MM-dd")
    }

    private fun save(name: String) {
        val amount = findViewById<EditText>(R.id.add_remind_amount_et).text.toString().toDoubleOrNull()
        if (name.isEmpty()) {
            ToastUtils.showToast("请输入账单名称")
            return
        }
        if (amount == null) {
            ToastUtils.showToast("请输入还款金额")
            return
        }
        val receiveRemind = if (findViewById<CheckBox>(R.id.add_remind_receive_cb).isChecked) 1 else 0
        val saved = LiveBillCreator.createLiveBill(this, typeOrder(), name, amount, repayDay.timeInMillis, receiveRemind)
        if (saved) {
            ToastUtils.showToast("保存成功！")
            EventBus.send("com.beltezo.sms.newBillAddSuccess")
            setResult(RESULT_OK, Intent().putExtra("result", true).putExtra("templateTypeName", templateTypeName))
            finish()
        } else {
            ToastUtils.showToast("保存失败，请稍后重试")
        }
    }

    /** The type's order number (LoanIconMapper); a type outside the list is a custom bill. */
    private fun typeOrder(): Int {
        for (order in 0..LoanIconMapper.selfDefineOrder()) {
            if (LoanIconMapper.getIconName(order) == templateTypeName) return order
        }
        return LoanIconMapper.selfDefineOrder()
    }
}

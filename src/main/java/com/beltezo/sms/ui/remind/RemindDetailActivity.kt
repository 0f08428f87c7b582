package com.beltezo.sms.ui.remind

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.sms.pro.huawei.R
import com.fenritra.base.ui.base.BaseActivity
import unnamed.DateUtils
import unnamed.MoneyFormatUtil
import unnamed.SpecialAccountManager
import unnamed.TemplateDao
import unnamed.ToastUtils
import java.util.Date

/** A reminder (transaction template transTemplateId): its name, amount and current repay day; it can be deleted. */
@Route(path = "/app/remindDetailActivity")
class RemindDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_detail)
        val template = TemplateDao.getInstance().getTemplate(intent.getLongExtra("transTemplateId", 0L))
        if (template == null) {
            ToastUtils.showToast("提醒不存在")
            finish()
            return
        }
        findViewById<TextView>(R.id.remind_detail_name_tv).text = template.remark
        findViewById<TextView>(R.id.remind_detail_amount_tv).text = "金额  " + MoneyFormatUtil.formatTwoDecimals(template.amount)
        findViewById<TextView>(R.id.remind_detail_date_tv).text =
            "还款日  " + DateUtils.formatDate(Date(SpecialAccountManager.getCurrentRepayTime(template)), "yyyy-MM-dd")
        findViewById<TextView>(R.id.remind_detail_delete_btn).setOnClickListener {
            SpecialAccountManager.getInstance().deleteTemplate(intent.getLongExtra("transTemplateId", 0L), true)
            ToastUtils.showToast("删除成功！")
            finish()
        }
    }
}

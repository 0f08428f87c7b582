package com.beltezo.sms.ui.addbill

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM
import com.fenritra.base.ui.base.BaseActivity
import unnamed.AddBillHomeScreen
import unnamed.AppRouter
import unnamed.WebRouter

/** 添加我的账单: the bill types of the server's add-bill home; a tapped one opens its reminder form. */
@Route(path = "/app/addBillHome")
class AddBillHomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[AddBillHomeVM::class.java]
        vm.event.observe(this) { event ->
            when (event) {
                is AddBillHomeVM.Event.Back -> finish()
                is AddBillHomeVM.Event.NavCreditRemind -> AppRouter.openAddOrEditCreditRemind(this, 0L, event.cardVo)
                is AddBillHomeVM.Event.NavLoanRemind -> AppRouter.openAddOrEditLoanRemindSimple(this, event.billType)
                is AddBillHomeVM.Event.NavLifeRemind -> AppRouter.openAddOrEditLifeRemindSimple(this, event.billType)
                is AddBillHomeVM.Event.NavOnlineService -> WebRouter.open(this, event.config.value)
            }
        }
        setContent { AddBillHomeScreen(vm) }
    }
}

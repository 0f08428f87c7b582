package com.beltezo.sms.ui.addbill

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.addbill.vm.AddLoanRemindVM
import com.fenritra.base.ui.base.BaseActivity
import unnamed.AddLoanRemindScreen
import unnamed.OnlineServiceHelper
import unnamed.observeEvents

/**
 * Adds a loan reminder of a loan type (billType: 1 consumer credit, 2 house loan, 3 car loan) or
 * edits one (cardId: the card on the server, cardVo its list item). Closes once saved or deleted.
 */
@Route(path = "/app/addOrEditLoanRemind")
class AddOrEditLoanRemindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[AddLoanRemindVM::class.java]
        val cardId = intent.getLongExtra("cardId", 0L)
        if (savedInstanceState == null) {
            val billType = intent.getIntExtra("billType", 1)
            vm.setStep(if (billType in 1..3) billType else 1)
            if (cardId > 0) vm.loadCardDetail(cardId, intent.getParcelableExtra<NewCardVo>("cardVo"))
        }
        vm.event.observe(this) { event ->
            when (event) {
                // Back, or the loan institution row: the institution is picked on the add-bill home.
                is AddLoanRemindVM.DispatchEvent.DismissEvent, is AddLoanRemindVM.DispatchEvent.CancelEvent -> finish()
                is AddLoanRemindVM.DispatchEvent.NavOnlineService -> OnlineServiceHelper.openOnlineService(this, event.config)
            }
        }
        observeEvents("com.beltezo.sms.newBillAddSuccess", "com.beltezo.sms.billUpdateSuccess",
            "com.beltezo.sms.newCardDeleteSuccess") { finish() }
        setContent { AddLoanRemindScreen(vm) }
    }
}

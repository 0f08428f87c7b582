package com.beltezo.sms.ui.addbill

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.addbill.vm.AddCreditRemindVM
import com.beltezo.sms.ui.remind.SelectBankListActivity
import com.fenritra.base.ui.base.BaseActivity
import unnamed.BankNameHelper
import unnamed.WebRouter
import unnamed.observeEvents

/**
 * Adds a credit card reminder (cardVo: a card to start from, e.g. the bank tapped on the add-bill
 * home) or edits one (cardId: the card on the server). Closes once the card is saved or deleted.
 */
@Route(path = "/app/addOrEditCreditRemind")
class AddOrEditCreditRemindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[AddCreditRemindVM::class.java]
        val cardId = intent.getLongExtra("cardId", 0L)
        val cardVo = intent.getParcelableExtra<NewCardVo>("cardVo")
        if (savedInstanceState == null) {
            if (cardId > 0) vm.loadCardDetail(cardId, cardVo) else vm.applyNewCard(cardVo)
        }
        val pickBank = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val bankName = result.data?.getStringExtra("bankName")
            if (result.resultCode == RESULT_OK && bankName != null) {
                vm.updateCardVo { copy(bankName = bankName, bankCode = BankNameHelper.getBankCodeByBankName(bankName)) }
            }
        }
        vm.eventLiveData.observe(this) { event ->
            if (event is AddCreditRemindVM.Event.NavOnlineService) WebRouter.open(this, event.config.value)
        }
        observeEvents("com.beltezo.sms.newBillAddSuccess", "com.beltezo.sms.billUpdateSuccess",
            "com.beltezo.sms.newCardDeleteSuccess") { finish() }
        setContent {
            AddCreditRemindScreen(vm, onBack = { finish() },
                onSelectBank = { pickBank.launch(Intent(this, SelectBankListActivity::class.java)) })
        }
    }
}

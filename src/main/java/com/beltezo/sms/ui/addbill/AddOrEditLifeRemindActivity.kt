package com.beltezo.sms.ui.addbill

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.addbill.vm.AddLifeRemindVM
import com.fenritra.base.ui.base.BaseActivity
import unnamed.DateUtils
import unnamed.WebRouter
import unnamed.observeEvents
import java.util.Calendar

/**
 * Adds a life bill reminder of a bill type (billType, e.g. 6 from the calendar's add button) or
 * edits one (cardId: the card on the server, cardVo its list item). Closes once saved or deleted.
 */
@Route(path = "/app/addOrEditLifeRemind")
class AddOrEditLifeRemindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[AddLifeRemindVM::class.java]
        val cardId = intent.getLongExtra("cardId", 0L)
        if (savedInstanceState == null) {
            if (cardId > 0) {
                vm.loadCardDetail(cardId, intent.getParcelableExtra<NewCardVo>("cardVo"))
            } else {
                val billType = intent.getIntExtra("billType", 0)
                vm.updateCardVo(onCount = true) { copy(loanType = billType.takeIf { it > 0 }) }
            }
        }
        vm.eventLiveData.observe(this) { event ->
            when (event) {
                is AddLifeRemindVM.UiEvent.NavBack -> finish()
                is AddLifeRemindVM.UiEvent.NavOnlineService -> WebRouter.open(this, event.config.value)
            }
        }
        observeEvents("com.beltezo.sms.newBillAddSuccess", "com.beltezo.sms.billUpdateSuccess",
            "com.beltezo.sms.newCardDeleteSuccess") { finish() }
        setContent {
            AddLifeRemindScreen(vm, onPickDueDate = {
                val day = Calendar.getInstance()
                DatePickerDialog(this, { _, year, month, dayOfMonth ->
                    day.set(year, month, dayOfMonth)
                    vm.updateCardVo { copy(dueDate = DateUtils.formatDate(day.time, "yyyy-MM-dd")) }
                }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
            })
        }
    }
}

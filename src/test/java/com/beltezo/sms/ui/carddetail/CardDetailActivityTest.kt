package com.beltezo.sms.ui.carddetail

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.Screens
import com.beltezo.sms.ui.carddetail.vm.CardDetailVM
import com.beltezo.sms.ui.main.fragment.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiRequest
import unnamed.BillRequestBody
import unnamed.CardApiService
import unnamed.CreditCardBillInfo
import unnamed.CreditCardUploadInfo
import unnamed.LoanCardVo
import unnamed.LoanOrLifeCardBillInfo
import unnamed.NewCardRequestBody
import unnamed.RequestCommonHeader
import unnamed.V8UploadBody
import java.math.BigDecimal
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CardDetailActivityTest {

    private val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /** Starts the page the way /app/newCardDetail does and waits for the card's bills. */
    private fun open(card: NewCardVo): Pair<CardDetailActivity, CardDetailVM> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardDetailActivity::class.java)
            .putExtra("cardId", card.cardId!!.toLong())
            .putExtra("cardType", card.cardType!!)
            .putExtra("cardVo", card)
        val page = Screens.start(intent) as CardDetailActivity
        val vm = ViewModelProvider(page)[CardDetailVM::class.java]
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!vm.uiState.value.loading) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return page to vm
    }

    /**
     * New card detail, credit card: the header shows the card and its latest bill (issued
     * today, still to pay); the bills are grouped into the one still due and the past ones.
     */
    @Test
    fun creditCardShowsLatestBillAndGroups() {
        Screens.hostServices()
        val service = CardApiService.getInstance()
        val card = runBlocking {
            service.uploadLocalBill(ApiRequest(RequestCommonHeader.create(),
                V8UploadBody(1, CreditCardUploadInfo("王五", "6222000000005502", null, "招商银行", today, 20, 2,
                    BigDecimal("300"), BigDecimal("20000"), "招商银行"))))
            service.queryUserCards(ApiRequest(RequestCommonHeader.create(), NewCardRequestBody())).data!!
                .first { it.cardNo == "6222000000005502" }
        }
        try {
            val (page, vm) = open(card)
            val state = vm.uiState.value
            val latest = state.latestBillInfo as CreditCardBillInfo
            assertEquals(0, BigDecimal("300").compareTo(latest.newCharges))
            assertEquals(listOf(1, 0), state.billGroupData.map { it.billFlag })
            assertEquals(1, state.billGroupData[0].bills.size)
            val texts = shownTexts(page.window.decorView)
            assertTrue(texts.toString(), texts.contains("招商银行(5502)") && texts.contains(latest.getAmountText()))
        } finally {
            runBlocking { service.deleteCard(ApiRequest(RequestCommonHeader.create(), BillRequestBody(card.cardId, 1))) }
        }
    }

    /** New card detail, loan: its periods are read as loan bills, titled by their year. */
    @Test
    fun loanCardShowsItsPeriods() {
        Screens.hostServices()
        val service = CardApiService.getInstance()
        val card = runBlocking {
            service.changeCard(ApiRequest(RequestCommonHeader.create(), BillRequestBody(null, 2,
                loanCard = LoanCardVo(loanType = 1, loanName = "房贷", periodRepayAmount = BigDecimal("5000"),
                    repayDay = today.toString()))))
            service.queryUserCards(ApiRequest(RequestCommonHeader.create(), NewCardRequestBody())).data!!
                .last { it.loanName == "房贷" }
        }
        try {
            val (page, vm) = open(card)
            val state = vm.uiState.value
            val latest = state.latestBillInfo as LoanOrLifeCardBillInfo
            assertEquals(0, BigDecimal("5000").compareTo(latest.outcome))
            assertEquals(listOf(1, 0), state.billGroupData.map { it.billFlag })
            val texts = shownTexts(page.window.decorView)
            assertTrue(texts.toString(), texts.contains("房贷") && texts.contains(latest.getTitle()))
        } finally {
            runBlocking { service.deleteCard(ApiRequest(RequestCommonHeader.create(), BillRequestBody(card.cardId, 2))) }
        }
    }
}

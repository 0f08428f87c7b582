package com.beltezo.sms.ui.freeperiod

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.beltezo.sms.Screens
import com.beltezo.sms.ui.main.fragment.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiRequest
import unnamed.BillRequestBody
import unnamed.NewCardRequestBody
import unnamed.CardApiService
import unnamed.CreditCardUploadInfo
import unnamed.FreePeriodScaffold
import unnamed.RequestCommonHeader
import unnamed.V8UploadBody
import java.math.BigDecimal
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FreePeriodActivityTest {

    private fun upload(cardNo: String, bank: String, billDay: Int, dueDays: Int) = runBlocking {
        CardApiService.getInstance().uploadLocalBill(
            ApiRequest(
                RequestCommonHeader.create(),
                V8UploadBody(1, CreditCardUploadInfo("张三", cardNo, null, bank, billDay, dueDays, 2,
                    BigDecimal("100"), BigDecimal("10000"), bank))
            )
        )
    }

    /** Removes this test's cards from the server (it outlives the test). */
    @After
    fun removeCards() = runBlocking {
        val service = CardApiService.getInstance()
        service.queryUserCards(ApiRequest(RequestCommonHeader.create(), NewCardRequestBody())).data.orEmpty()
            .filter { it.cardNo == "4301" || it.cardNo == "4302" }
            .forEach { service.deleteCard(ApiRequest(RequestCommonHeader.create(), BillRequestBody(it.cardId, 1))) }
    }

    /**
     * The free-period page loads the user's credit cards from the server; the card whose
     * bill closes tomorrow is listed before the card whose bill day is today (a purchase today is
     * on today's bill, as the free-day sheet's rule has it).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun cardsAreListedLongestFreePeriodFirst() {
        Screens.hostServices()
        val day = Calendar.getInstance()
        val today = day.get(Calendar.DAY_OF_MONTH)
        day.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrow = day.get(Calendar.DAY_OF_MONTH)
        upload("4301", "招商银行", today, 20)
        upload("4302", "浦发银行", tomorrow, 20)

        val controller = Robolectric.buildActivity(FreePeriodActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FreePeriodActivity::class.java)).setup()
        val vm = controller.get().getViewModel<FreePeriodVM>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!vm.uiState.value.loading) break
            Thread.sleep(20)
        }
        // the page's content for the loaded state, laid out on a new screen
        val shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent { FreePeriodScaffold { FreePeriodContent(viewModel = vm) } }
        val root = shown.get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val texts = shownTexts(root)
        com.beltezo.sms.Screenshots.save(shown.get(), "free_period_bill_day")
        val longer = texts.indexOf("浦发银行4302")
        val shorter = texts.indexOf("招商银行4301")
        assertTrue(texts.toString(), longer >= 0 && shorter > longer)
        shown.pause().stop().destroy()
        controller.pause().stop().destroy()
    }
}

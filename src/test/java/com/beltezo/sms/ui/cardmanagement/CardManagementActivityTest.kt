package com.beltezo.sms.ui.cardmanagement

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.beltezo.sms.Screens
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.CardManagementDialogType
import com.beltezo.sms.ui.main.fragment.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiRequest
import unnamed.AppTheme
import unnamed.CardApiService
import unnamed.CreditCardUploadInfo
import unnamed.RequestCommonHeader
import unnamed.V8UploadBody
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CardManagementActivityTest {

    /**
     * J24: the card management page lists the user's cards from the server; back first closes an
     * open dialog and only then leaves the page.
     */
    @Test
    fun listsCardsAndBackClosesDialogFirst() {
        Screens.hostServices()
        runBlocking {
            CardApiService.getInstance().uploadLocalBill(ApiRequest(RequestCommonHeader.create(),
                V8UploadBody(1, CreditCardUploadInfo("李四", "6222000000004401", null, "交通银行", 5, 20, 2,
                    BigDecimal("300"), BigDecimal("20000"), "交通银行"))))
        }
        val controller = Robolectric.buildActivity(CardManagementActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)).setup()
        val page = controller.get()
        val vm = page.getViewModel<CardManagementVM>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!vm.uiState.value.loading) break
            Thread.sleep(20)
        }
        val shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent { AppTheme.Theme { unnamed.CardManagementScreen(viewModel = vm) } }
        val root = shown.get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val texts = shownTexts(root)
        assertTrue(texts.toString(), texts.contains("交通银行(4401)") && texts.contains("李四"))

        vm.updateDialogType(CardManagementDialogType.CustomerService)
        page.closeActivity()
        assertEquals(CardManagementDialogType.Default, vm.uiState.value.dialogType)
        assertFalse(page.isFinishing)
        page.closeActivity()
        assertTrue(page.isFinishing)
        controller.pause().stop().destroy()
        shown.pause().stop().destroy()
    }
}

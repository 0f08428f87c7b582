package com.beltezo.sms.ui.cardmanagement

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.beltezo.sms.Screens
import com.beltezo.sms.Screenshots
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.account.AddCreditCardActivity
import com.beltezo.sms.ui.carddetail.CardDetailActivity
import com.beltezo.sms.ui.carddetail.vm.CardDetailVM
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.CardManagementDialogType
import com.beltezo.sms.ui.main.HomeActivity
import com.beltezo.sms.ui.main.fragment.NewBillFragment
import com.beltezo.sms.ui.main.fragment.shownTexts
import com.beltezo.sms.ui.main.fragment.textBounds
import com.fenritra.usercenter.UserCenterTest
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AccountDatabaseService
import unnamed.ApiRequest
import unnamed.AppTheme
import unnamed.CardAccount
import unnamed.CardApiService
import unnamed.CreditCardUploadInfo
import unnamed.DateUtils
import unnamed.ProviderLocator
import unnamed.RequestCommonHeader
import unnamed.TransactionService
import unnamed.UploadPreferences
import unnamed.UserPreferences
import unnamed.V8UploadBody
import java.math.BigDecimal
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardManagementActivityTest {

    /**
     * The card management page lists the user's cards from the server; back first closes an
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

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The screen a tap opened (a route may open it a moment later). */
    private fun opened(from: Activity): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * A card added by hand (本期应还 left empty) with 1,520.40 spent in its last period: the home row
     * shows that spending due; signed in, the calendar tab sends the card, card management lists it and its
     * detail (/app/newCardDetail, a tap on it) shows the same amount as its bill.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun handAddedCardShowsItsLastPeriodsSpendingAsItsBill() {
        Screens.hostServices()
        val app = RuntimeEnvironment.getApplication()
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, Intent(app, AddCreditCardActivity::class.java)).setup().get()
        Screens.tap(form.findViewById(R.id.bank_name_ll))
        shadowOf(form).receiveResult(opened(form), Activity.RESULT_OK, Intent().putExtra("bankName", "浦发银行"))
        form.findViewById<EditText>(R.id.bank_num_et).setText("6608")
        form.findViewById<EditText>(R.id.line_of_credit_et).setText("30000")
        Screens.tap(form.findViewById(R.id.accountant_bill_date_ll))
        val billDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }.get(Calendar.DAY_OF_MONTH).coerceAtMost(28)
        shadowOf(form).receiveResult(opened(form), Activity.RESULT_OK,
            Intent().putExtra("extraKeyBillDay", billDay).putExtra("extraKeyBillDayType", 1))
        Screens.tap(form.findViewById(R.id.due_date_ll))
        shadowOf(form).receiveResult(opened(form), Activity.RESULT_OK,
            Intent().putExtra("extraKeyRepaymentDay", 20).putExtra("extraKeyRepaymentDayType", 3))
        Screens.tap(form.findViewById(R.id.submit_btn))
        val card = ProviderLocator.getAccountProvider().getCardAccountByBankNameAndLastDigitsOfCardNumber("浦发银行", "6608", 0)
        val spent = DateUtils.addDays(ProviderLocator.getMainProvider().getPreviousPeriodEndTime(
            card.creditCardAccount.effectiveBillDay, card.creditCardAccount.isBillDayInCurrent), -3)
        val account = CardAccount().apply { accountId = AccountDatabaseService.getInstance().getPrimaryAccountId(card.id) }
        for (amount in doubleArrayOf(1020.40, 500.0)) {
            TransactionService.getInstance().addExpenseTransaction(spent, spent, "购物", account, amount, null, 0, false)
        }

        UserCenterTest.smsLogin("13800138024")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.Launcher.newIntent(app)).setup()
        val list = NewBillFragment()
        home.get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        var row: TextView? = null
        val rows = list.viewBinding.cardRecyclerView
        waitFor { row = (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById(R.id.card_repay_money_tv) }; row != null }
        waitFor { UploadPreferences.isV8DataUploaded() }
        assertEquals("1,520.40", row!!.text.toString())

        val cards = Robolectric.buildActivity(CardManagementActivity::class.java, Intent(app, CardManagementActivity::class.java)).setup()
        val vm = ViewModelProvider(cards.get())[CardManagementVM::class.java]
        waitFor { !vm.uiState.value.loading }
        cards.recreate() // a new page draws the view model's cards at once (see EbankImportTest)
        val root = cards.get().window.decorView
        waitFor { shownTexts(root).contains("浦发银行") }
        Screenshots.save(cards.get(), "card_management_hand_added_card")
        val at = textBounds(root, "浦发银行")!!
        Screens.tapAt(root, at.center.x, at.center.y)
        val detail = Robolectric.buildActivity(CardDetailActivity::class.java, opened(cards.get())).setup().get()
        val bills = ViewModelProvider(detail)[CardDetailVM::class.java]
        waitFor { !bills.uiState.value.loading }
        Screenshots.save(detail, "new_card_detail_hand_added_card")
        val shown = shownTexts(detail.window.decorView)
        assertTrue(shown.toString(), shown.any { it.endsWith(" " + row!!.text) })
        home.pause().stop().destroy()
        cards.pause().stop().destroy()
        UserPreferences.prefsEditor.clear().commit()
    }
}

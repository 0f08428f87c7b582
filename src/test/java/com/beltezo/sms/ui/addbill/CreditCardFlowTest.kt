package com.beltezo.sms.ui.addbill

import android.content.Intent
import android.os.Looper
import android.view.View
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.Screens
import com.beltezo.sms.Screenshots
import com.beltezo.sms.ui.cardmanagement.CardManagementActivity
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.carddetail.CardDetailActivity
import com.beltezo.sms.ui.main.fragment.shownTexts
import com.fenritra.usercenter.UserCenterTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppRouter
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreditCardFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @After
    fun signOut() {
        for (i in 0 until 30) { // a login goes on saving in the background: let it end
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        UserPreferences.prefsEditor.clear().commit()
    }

    /** The next page started (the router starts it once its interceptors have run). */
    private fun started(): Intent {
        var next: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    /** Saves a credit card on the add form, opened as the add-bill home opens it for a tapped bank. */
    private fun addCard(holder: String, lastDigits: String) {
        val bank = NewCardVo(code = "CMB", name = "招商银行", cardType = 1)
        val form = Robolectric.buildActivity(AddOrEditCreditRemindActivity::class.java,
            Intent(app, AddOrEditCreditRemindActivity::class.java).putExtra("cardId", 0L).putExtra("cardVo", bank)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        typeIntoFields(form.window.decorView, holder, lastDigits, "6", "24", "30000")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clickText(form.window.decorView, "保存"))
        waitFor { form.isFinishing }
        assertTrue(form.isFinishing)
    }

    /** The card management page with the signed-in user's cards loaded. */
    private fun cardList(): CardManagementActivity {
        val page = Robolectric.buildActivity(CardManagementActivity::class.java,
            Intent(app, CardManagementActivity::class.java)).setup().get()
        val vm = page.getViewModel<CardManagementVM>()
        waitFor { !vm.uiState.value.loading }
        val root = page.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * The card's edit form, opened the way AppRouter opens it for a kept card, once the detail
     * reply has filled the limit (the list item alone fills the other fields at once).
     */
    private fun editForm(from: CardDetailActivity, card: NewCardVo): AddOrEditCreditRemindActivity {
        AppRouter.openAddOrEditCreditRemind(from, card.cardId!!.toLong(), card)
        val form = Robolectric.buildActivity(AddOrEditCreditRemindActivity::class.java, started()).setup().get()
        waitFor { fieldTexts(form.window.decorView).lastOrNull()?.isNotEmpty() == true }
        return form
    }

    /**
     * A credit card saved on the add form (opened with the bank tapped on the
     * add-bill home; the form closes) is listed for its user, opened, edited (the form shows its
     * holder, number, bank, days and limit) and deleted; a second card of the same type stays.
     */
    @Test
    fun addedCardIsOpenedEditedAndDeleted() {
        Screens.hostServices()
        UserCenterTest.smsLogin("13800138020")
        addCard("王五", "5501")
        addCard("王五", "5502")
        var list = cardList()
        assertTrue(shownTexts(list.window.decorView).toString(),
            shownTexts(list.window.decorView).containsAll(listOf("招商银行(5501)", "招商银行(5502)")))

        assertTrue(clickText(list.window.decorView, "招商银行(5501)"))
        val detail = Screens.start(started()) as CardDetailActivity
        val card = detail.intent.getParcelableExtra<NewCardVo>("cardVo")!!
        assertTrue(shownTexts(detail.window.decorView).contains("招商银行(5501)"))
        Screenshots.save(detail, "credit_card_detail")
        var form = editForm(detail, card)
        assertEquals(listOf("王五", "5501", "6", "24", "30000"), fieldTexts(form.window.decorView))
        assertTrue(shownTexts(form.window.decorView).containsAll(listOf("卡片信息修改", "招商银行")))
        Screenshots.save(form, "credit_card_edit_form")
        typeIntoFields(form.window.decorView, "王五", "5501", "6", "24", "40000")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clickText(form.window.decorView, "保存"))
        waitFor { form.isFinishing }
        assertTrue(form.isFinishing)

        form = editForm(detail, card)
        assertEquals("40000", fieldTexts(form.window.decorView).last())
        assertTrue(clickText(form.window.decorView, "删除"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定"))
        waitFor { form.isFinishing }
        assertTrue(form.isFinishing)
        list = cardList()
        val texts = shownTexts(list.window.decorView)
        assertTrue(texts.toString(), texts.contains("招商银行(5502)") && !texts.contains("招商银行(5501)"))
        Screenshots.save(list, "card_list_after_delete")
    }
}

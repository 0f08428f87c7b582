package com.beltezo.sms.ui.freeperiod

import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.beltezo.sms.Screens
import com.beltezo.sms.ui.main.HomeActivity
import com.beltezo.sms.ui.main.fragment.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfigManager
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

    /**
     * The title bar's online-service icon opens the service page once: back on the page, turning
     * the phone (the page made anew with the same view model) does not open it again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun onlineServiceOpensOnceWhenThePageIsTurned() {
        Screens.hostServices()
        val app = RuntimeEnvironment.getApplication()
        // the home fetches the configs as it starts
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.Launcher.newIntent(app)).setup()
        waitFor { AdConfigManager.getConfig("kaniu_webview_onlineservice_new") != null }
        val controller = Robolectric.buildActivity(FreePeriodActivity::class.java,
            Intent(app, FreePeriodActivity::class.java)).setup()
        val root = controller.get().window.decorView
        var icon: PointF? = null
        // the page once the icon's config is in, drawn (and so laid out) as the phone's next frame draws it
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))
        waitFor {
            root.draw(frame)
            icon = untitledClickable(root)
            icon != null
        }
        while (shadowOf(app).nextStartedActivity != null) { } // what the home opened
        Screens.tapAt(root, icon!!.x, icon!!.y)
        assertNotNull(opened())
        controller.recreate()
        assertNull(opened())
        controller.pause().stop().destroy()
        home.pause().stop().destroy()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The screen started next, or null when none starts within a while (a route may open it a moment later). */
    private fun opened(): Intent? {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The middle (window coordinates) of the laid-out Compose element under the view that takes a tap and shows no text (an icon). */
    private fun untitledClickable(view: View): PointF? {
        if (view is RootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull { n ->
                n.config.contains(SemanticsActions.OnClick) && !n.config.contains(SemanticsProperties.Text)
                        && n.boundsInWindow.width > 0
            }?.let { return PointF(it.boundsInWindow.center.x, it.boundsInWindow.center.y) }
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) untitledClickable(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}

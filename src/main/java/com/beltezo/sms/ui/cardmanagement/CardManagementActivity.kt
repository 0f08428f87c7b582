/*
 * Hosts the card management Compose screen backed by CardManagementVM and turns the view model's
 * UI events into navigation, customer service, web and card detail actions. onCreate sets the
 * content, fetches data, subscribes to events and sends a page view event, in that order.
 * Broadcasts about bills, cards and login state make the view model reload. resumeTime is reset in
 * onResume and read in onStop to report how long the page stayed visible.
 */
package com.beltezo.sms.ui.cardmanagement

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.fenritra.base.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.CardManagementDialogType
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM.UiEvent
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.CardManagementScreen
import unnamed.CustomerServiceHelper
import unnamed.PhoneHelper
import unnamed.EventTracker
import unnamed.ToastUtils
import unnamed.WebRouter
import unnamed.registerEventReceiver

/**
 * @Description: 卡片管理页
 */
class CardManagementActivity: BaseActivity() {

    /**
     * 懒加载的 ViewModel
     */
    private val viewModel: CardManagementVM by viewModel()

    /**
     * 上次的resume时间
     */
    private var resumeTime = System.currentTimeMillis()

    /**
     * Back handling is two-step: while any dialog type other than Default is set, the first call
     * only resets it to Default, so the dialog closes and the page stays; only with no dialog does
     * the activity close.
     */
    override fun closeActivity() {
        if (viewModel.uiState.value.dialogType != CardManagementDialogType.Default) {
            viewModel.updateDialogType(CardManagementDialogType.Default)
        } else {
            super.closeActivity()
        }
    }

    /**
     * 更新数据
     */
    private fun refreshData() {
        viewModel.fetchData()
    }

    /**
     * 订阅event
     */
    private fun observeEvents() {
        viewModel.uiEvent.observe(this) { event ->
            when (event) {
                UiEvent.BackEvent -> {
                    onBackPressed()
                }

                UiEvent.AddBillEvent -> {
                    AppRouter.openAddBillHome(this)
                }

                is UiEvent.ContactServiceEvent -> {
                    CustomerServiceHelper.openCustomerService(mContext, event.url)
                    EventTracker.click("卡片管理页_联系客服").send()
                }

                UiEvent.CallServiceEvent -> {
                    PhoneHelper.callCustomerService(mContext)
                }

                is UiEvent.OpenWebEvent -> {
                    WebRouter.open(mContext, event.url)
                }

                is UiEvent.OpenCardEvent -> {
                    val cardInfoVO = event.cardVo
                    // Card type 4 is not opened in the native detail page but in a web browser
                    // activity started in a new task; a null or empty jumpUrl only shows a toast.
                    if (cardInfoVO.cardType == 4) {
                        val url = cardInfoVO.jumpUrl
                        if (url.isNullOrEmpty()) {
                            ToastUtils.show("暂时无法操作，请稍后再试")
                        } else {
                            ApplyCardAndLoanWebBrowserActivity.openInNewTask(
                                mContext,
                                cardInfoVO.jumpUrl
                            )
                        }
                    } else {
                        // Detail opens only when both cardId and cardType are non-null; a cardId
                        // that is not a numeric string is passed as 0.
                        if (cardInfoVO.cardId != null && cardInfoVO.cardType != null) {
                            AppRouter.openNewCardDetail(
                                mContext,
                                cardInfoVO.cardId!!.toLongOrNull() ?: 0L,
                                cardInfoVO.cardType!!,
                                cardInfoVO
                            )
                        }
                    }
                }
            }
        }
        // Any of these broadcasts (bill added, updated or imported, card deleted, login or logout)
        // triggers reloadData so the list matches the latest data.
        registerEventReceiver(
            arrayOf(
                "com.beltezo.sms.newBillAddSuccess",
                "com.beltezo.sms.billUpdateSuccess",
                "com.beltezo.sms.newCardDeleteSuccess",
                "com.beltezo.sms.newBillImportFinished",
                "com.beltezo.userLoginSuccess",
                "com.beltezo.userLogoutSuccess"
            )
        ) {
            viewModel.reloadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme(withSystemUi = true) {
                CardManagementScreen(viewModel = viewModel)
            }
        }
        refreshData()
        observeEvents()
        EventTracker.view("卡片管理页_浏览").send()
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume so onStop reports only the latest visible stretch, for example
        // resumed at 10000 ms and stopped at 13500 ms sends a duration of 3500.
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        EventTracker.event("卡片管理页_离开")
            .duration(System.currentTimeMillis() - resumeTime)
            .send()
    }

    companion object
}

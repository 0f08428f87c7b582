/*
 * Shows a full-width screen anchored to the bottom like a dialog, where the user picks a savings
 * card to repay with or starts adding a new card. Callers open it through Launcher.start with a
 * card list, a repay amount, an optional bind URL and an optional name of a card short on balance.
 * onCreate reads these extras and builds the list adapter. It then sorts the list and loads
 * account balances off the main thread, and refreshes the adapter with the result. Picking a card
 * returns the whole list with RESULT_CANCELED, while a successful add-card flow with request code
 * 8 returns RESULT_OK without data, so callers tell the outcomes apart by result code and data.
 */
package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenritra.app.repay.databinding.RepayDialogContainerBinding
import com.fenritra.app.repay.service.RepaymentService
import com.fenritra.base.model.RepaySavingCardVo
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import unnamed.AccountBalanceVo
import unnamed.AppRouter
import unnamed.BaseObserver2
import unnamed.CollectionUtils2
import unnamed.DrawableIds
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.RouterHelper
import unnamed.SavingCardRepayAdapter
import unnamed.StringUtils
import unnamed.StyleResources
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.UserPreferences
import com.jakewharton.rxbinding3.view.clicks
import unnamed.ViewUtils
import unnamed.RxSchedulersKt.mainThreadTransformer

class RepayDialogActivity : BaseRepayActivity() {
    lateinit var binding: RepayDialogContainerBinding
    lateinit var cardListAdapter: SavingCardRepayAdapter
    /**
     * Balance records fetched from RepaymentService in loadSavingCards. The field stays null until
     * that task finishes, so the adapter first receives null as its account list.
     */
    private var savingCardVos: List<AccountBalanceVo>? = null
    /**
     * The same list object is given to the adapter, sorted and extended in place by
     * loadSavingCards, and handed back to the caller in returnSelectedCards.
     */
    private lateinit var cardVos: MutableList<RepaySavingCardVo>
    private var realRepayMoney: String = ""
    private var noMoneyCardName: String = ""

    /** 添加储蓄卡Url地址 */
    private var authAndBindUrl: String = ""

    private var balanceNotEnoughMsg: TextView? = null
    private var eventParams: JSONObject = JSONObject()

    public override fun getThemeRes(): Int? = null
    public override fun initLayout() {
    }

    public override fun bindViews() {
        binding.titleTv.text = "选择支付储蓄卡"
        binding.dialogLayout.background =
            ContextCompat.getDrawable(activityContext, DrawableIds.shape_dialog_radius_white)
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap calls
        // finish once.
        binding.backTv.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                { finish() },
                { err -> TLogWrapper.logThrowableOnly("其他", "base", "KotlinExt", err) }
            )
    }

    public override fun parseIntentExtras(): Boolean {
        // The "card_vos" extra must be present, because a missing or null list makes !! throw
        // inside onCreate. The string extras fall back to empty strings.
        cardVos = intent.getParcelableArrayListExtra("card_vos")!!
        realRepayMoney = intent.getStringExtra("real_repay_money") ?: ""
        authAndBindUrl = intent.getStringExtra("auth_and_bind_url") ?: ""
        noMoneyCardName = intent.getStringExtra("no_money_card_name_extra_key") ?: ""
        return true
    }

    /**
     * 初始化银行卡列表布局
     */
    private fun initCardListView() {
        View.inflate(this, LayoutResources.saving_card_repayment_confirm_fragment, binding.containerLayout)
        val listView = binding.containerLayout.findViewById<ListView>(ResourceIds.list_view)
        balanceNotEnoughMsg = binding.containerLayout.findViewById(ResourceIds.balance_not_enough_msg_tv)

        // The adapter is built before loadSavingCards delivers its result, so rows first appear in
        // the caller's order; refreshCardList later supplies the sorted list and the balances.
        val adapter = SavingCardRepayAdapter(this, cardVos)
        adapter.setRepayMoneyStr(realRepayMoney)
        adapter.accountList = savingCardVos
        adapter.setChooseItemListener { returnSelectedCards() }
        adapter.setClickAddListener { onAddCardClick() }
        cardListAdapter = adapter
        listView.adapter = adapter
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TLogWrapper.logTagged("RepayDialogActivity", "requestCode=$requestCode,resultCode=$resultCode")
        // 8: 添卡页面的请求码
        if (RESULT_OK == resultCode && 8 == requestCode) {
            // This branch runs only when the bind page opened from onAddCardClick with request
            // code 8 reports success. The caller then gets RESULT_OK with no data, meaning a card
            // was added rather than chosen.
            ToastUtils.show("添卡成功")
            setResult(RESULT_OK)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        statusBarDisabled = true
        super.onCreate(savedInstanceState)
        binding = RepayDialogContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        // Extras must be read before loadSavingCards and initCardListView, which both use cardVos
        // and realRepayMoney.
        parseIntentExtras()
        initLayout()
        bindViews()
        loadSavingCards()
        initCardListView()
        // The tracking params are read once after setup and reused for the page-view and
        // card-choice events.
        eventParams = extraParams
        EventTracker.pageView("CreditRepay_Way_Home").customParams(eventParams.toString()).send()
    }

    /**
     * 选中的储蓄卡记录在cardVos里面, 这里检查是否有选中项
     */
    private fun checkChoosingCard() {
        // The "card" channel is set as soon as one entry is marked choosing, and the loop stops
        // there; when no entry is chosen, no channel is set.
        for (cardVo in cardVos) {
            if (cardVo.isChoosing) {
                putChannel("card")
                return
            }
        }
    }

    /**
     * 获取储蓄卡
     */
    private fun loadSavingCards() {
        // The sort, the appended entry and the service fetch all run in the background, and the
        // list is delivered on the main thread through mainThreadTransformer.
        TaskScheduler.runAsync<List<RepaySavingCardVo>> {
            // 按还款金额对储蓄卡排序
            Collections.sort(cardVos, RepaymentService.SavingCardComparator(realRepayMoney))
            // This extra entry is built with 1 and appended after sorting, so it always sits last.
            cardVos.add(RepaySavingCardVo(1))
            savingCardVos = RepaymentService.getInstance().savingCardVos
            cardVos
        }.compose(mainThreadTransformer())
            .subscribeWith(object : BaseObserver2<List<RepaySavingCardVo>>({ onRequestDone() }) {
                public override fun handleValue(t: List<RepaySavingCardVo>) {
                    // Because an entry is always appended, t is non-empty whenever the task
                    // succeeds.
                    if (CollectionUtils2.isCollectionNotEmpty(t)) {
                        refreshCardList()
                        showBalanceNotEnoughMsg(noMoneyCardName)
                    }
                }
            })
    }

    /**
     * The list and the balance records are passed again because the background task changed the
     * list and replaced the records; the rows are then redrawn.
     */
    private fun refreshCardList() {
        cardListAdapter.setCardVos(cardVos)
        cardListAdapter.accountList = savingCardVos
        cardListAdapter.notifyDataSetChanged()
    }

    private fun setupWindow() {
        val window = window
        val lp = window.attributes
        window.setGravity(Gravity.BOTTOM)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Setting the width to the screen's pixel width, together with bottom gravity, makes the
        // window span the full width at the bottom edge.
        lp.width = dm.widthPixels
        window.attributes = lp
        setFinishOnTouchOutside(true)
        window.setWindowAnimations(StyleResources.dialogWindowAnim)
    }

    private fun returnSelectedCards() {
        checkChoosingCard()
        EventTracker.click("CreditRepay_Way_Wallet").customParams(eventParams.toString()).send()
        val intent = Intent()
        intent.putParcelableArrayListExtra("card_vos", cardVos as ArrayList<RepaySavingCardVo>)
        // The choice travels as the isChoosing flag inside the returned list. Closing by back or
        // by touching outside leaves the default RESULT_CANCELED with no data, unlike this result.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun onAddCardClick() {
        // Here extraParams is read directly instead of the eventParams copy taken in onCreate.
        EventTracker.click("CreditRepay_Way_Add").customParams(extraParams.toString()).send()
        when {
            // With a bind URL the H5 page opens and this dialog stays open. Without one,
            // authorization is checked first and the dialog stays open for the bind result (8).
            StringUtils.isNotEmpty(authAndBindUrl) -> {
                //走H5添加
                RouterHelper.routeUrl(activityContext, authAndBindUrl)
            }
            else -> {
                // 检查储蓄卡是否有授权
                showLoading("认证中...")
                // The task is registered through addDisposable. The loading indicator is hidden on
                // both success and failure, and a failure only logs and leaves the dialog open.
                addDisposable(TaskScheduler.runAsync {
                    RepaymentService.getInstance().hasAuth(
                        UserPreferences.getCurrentUserId(),
                        UserPreferences.getCurrentUserPhoneNo()
                    )
                }
                    .compose(mainThreadTransformer())
                    .subscribe({ hasAuth ->
                        hideLoading()
                        val bundle = Bundle()
                        bundle.putBoolean("hasAuth", hasAuth)
                        // The 8 passed here must match the request code checked in
                        // onActivityResult.
                        AppRouter.openCreditCardBindFrom(activity, bundle, 8, "homepay")
                    }, { err ->
                        hideLoading()
                        TLogWrapper.logThrowableOnly("其他", "base", "KotlinExt", err)
                    })
                )
            }
        }
    }

    private fun showBalanceNotEnoughMsg(noMoneyCardName: String) {
        // No message is shown when no card name was passed. The safe call skips the update if the
        // view was not found in initCardListView.
        if (StringUtils.isNotEmpty(noMoneyCardName)) {
            balanceNotEnoughMsg?.text = "${noMoneyCardName}余额不足,请切换以下其他付款方式"
            ViewUtils.show(balanceNotEnoughMsg)
        }
    }

    companion object Launcher {
        fun start(
            context: Activity,
            cardVos: List<RepaySavingCardVo>?,
            realRepayMoney: String?,
            authAndBindUrl: String?,
            noMoneyCardName: String?,
            requestCode: Int
        ) {
            val intent = Intent(context, RepayDialogActivity::class.java)
            intent.putParcelableArrayListExtra(
                "card_vos",
                cardVos as ArrayList<RepaySavingCardVo>?
            )
            intent.putExtra("real_repay_money", realRepayMoney)
            intent.putExtra("auth_and_bind_url", authAndBindUrl)
            intent.putExtra("no_money_card_name_extra_key", noMoneyCardName)
            context.startActivityForResult(intent, requestCode)
        }
    }
}

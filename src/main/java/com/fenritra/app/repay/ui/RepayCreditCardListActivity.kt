/*
 * Shows the credit cards the user can repay from the wallet, or an empty-state layout with
 * add-card and apply actions. RepayCreditPresenter loads the cards. It calls back
 * updateListOrEmptyState to switch between the two containers, and showCreditCards to fill the
 * RecyclerView that bindData set up. Import events named in the companion object make the
 * presenter reload the imported cards while the activity is alive.
 */
package com.fenritra.app.repay.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.app.repay.adaptor.RepayCreditCardListAdaptor
import com.fenritra.app.repay.databinding.ActivityRepayCreditCardListBinding
import com.fenritra.base.model.CreditCardInfoVo
import unnamed.AppRouter
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.LoadingDialogManager
import unnamed.RepayCreditPresenter
import unnamed.RepayCreditView
import unnamed.RouterHelper
import unnamed.TLogWrapper
import unnamed.TitleBarHelper
import unnamed.EventTracker
import unnamed.UrlConfig
import unnamed.ViewUtils

@Route(path = "/repay/creditCardRepaymentFromMyWallet")
class RepayCreditCardListActivity : BaseRepayActivity(), View.OnClickListener, RepayCreditView {

    lateinit var binding: ActivityRepayCreditCardListBinding

    lateinit var recyclerView: RecyclerView

    /**
     * Built at field initialisation, so the presenter holds this activity before onCreate has
     * created any views.
     */
    var presenter: RepayCreditPresenter = RepayCreditPresenter(this)
    lateinit var listViewAdaptor: RepayCreditCardListAdaptor

    public override fun findViews() {
    }

    /**
     * The first call creates the adapter and attaches it. Later calls hand the new list to the
     * same adapter. recyclerView must already be assigned by showListLayout, or the lateinit read
     * throws.
     */
    override fun showCreditCards(creditCardInfoVos: List<CreditCardInfoVo>) {
        if (!::listViewAdaptor.isInitialized) {
            listViewAdaptor = RepayCreditCardListAdaptor(this, creditCardInfoVos)
            recyclerView.adapter = listViewAdaptor
        } else {
            listViewAdaptor.updateCards(creditCardInfoVos)
        }
        listViewAdaptor.notifyDataSetChanged()
        // The cache size equals the card count, so with 7 cards up to 7 off-screen rows are kept
        // without rebinding.
        recyclerView.setItemViewCacheSize(creditCardInfoVos.size)
    }

    /**
     * View.inflate with a root attaches the layout and returns that root, so the lookups below
     * search the whole container.
     */
    fun showEmptyLayout(frameLayout: FrameLayout) {
        val inflate = View.inflate(this, LayoutResources.repay_credit_card_list_empty_layout, frameLayout)
        inflate.findViewById<View>(ResourceIds.addCardLayout).setOnClickListener { view ->
            EventTracker.newEvent("Mywallet_CreditRepay_add").withStatus(presenter.listStatus).send()
            LoadingDialogManager.requireInstance().checkAuthAndRequest(this@RepayCreditCardListActivity, 6, 0)
        }
        inflate.findViewById<View>(ResourceIds.adLl).setOnClickListener { view ->
            EventTracker.newEvent("Mywallet_CreditRepay_apply").withStatus(presenter.listStatus).send()
            RouterHelper.routeUrl(this@RepayCreditCardListActivity, UrlConfig.getInstance().getKaniuRootUrl())
        }
    }

    /**
     * Inflates the list layout into the given container and gives it a vertical, non-reversed
     * layout manager. This is the only place recyclerView is assigned.
     */
    fun showListLayout(frameLayout: FrameLayout) {
        val inflate = View.inflate(
            this, LayoutResources.repay_credit_card_listview_layout, frameLayout
        )
        recyclerView = inflate.findViewById<View>(ResourceIds.listView) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
    }

    public override fun setListeners() {
    }

    /**
     * Acts only when the target container is not already visible, so repeated empty results do not
     * inflate the empty layout again.
     */
    override fun updateListOrEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            if (binding.emptyContainer.visibility != View.VISIBLE) {
                ViewUtils.show(binding.emptyContainer)
                ViewUtils.hide(binding.listContainer)
                showEmptyLayout(binding.emptyContainer)
            }
        } else {
            if (binding.listContainer.visibility != View.VISIBLE) {
                ViewUtils.hide(binding.emptyContainer)
                ViewUtils.show(binding.listContainer)
            }
        }
    }

    override fun handleEvent(eventName: String, extraData: Bundle?) {
        super.handleEvent(eventName, extraData)
        TLogWrapper.logTagged(TAG, eventName)
        // Import events that arrive after destruction are logged but do not trigger a reload.
        if (!destroyed) {
            when (eventName) {
                EVENT_IMPORT_NAME_RESTORE, EVENT_IMPORT_NAME_BANK, EVENT_IMPORT_NAME_EMAIL -> {
                    presenter.loadImportCards(true)
                }
            }
        }
    }

    /**
     * The same three names that handleEvent reacts to.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(EVENT_IMPORT_NAME_RESTORE, EVENT_IMPORT_NAME_BANK, EVENT_IMPORT_NAME_EMAIL)
    }

    public override fun getLayoutId(): Int? {
        // The content view comes from the binding set in onCreate, not from a layout id.
        return null
    }

    override fun bindData() {
        val titleBarHelper = TitleBarHelper(activityContext)
        titleBarHelper.setTitle("信用卡还款")
        titleBarHelper.setRightText("还款记录")
        titleBarHelper.setBackClickListener(this)
        titleBarHelper.setRightClickListener(this)

        // Assigns recyclerView, so this must run before the presenter's first showCreditCards
        // call.
        showListLayout(binding.listContainer)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == ResourceIds.back_btn) {
            onBackPressed()
        } else if (id == ResourceIds.right_btn) {
            AppRouter.openRepayHistory(this)
            EventTracker.trackEvent("Mywallet_CreditRepay_payrecord")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any callback reads binding.emptyContainer or
        // binding.listContainer.
        binding = ActivityRepayCreditCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        EventTracker.trackEvent("Mywallet_CreditRepay")
        presenter.refreshViews()

        // The first load passes false, while reloads from import events pass true.
        presenter.loadImportCards(false)
    }

    companion object {
        private const val TAG = "RepayCreditCardListActivity"
        private const val EVENT_IMPORT_NAME_RESTORE = "com.beltezo.restoreData"
        private const val EVENT_IMPORT_NAME_BANK = "com.beltezo.sms.ebankImportHasTransaction"
        private const val EVENT_IMPORT_NAME_EMAIL = "com.beltezo.sms.mailImportHasTransaction"
    }
}

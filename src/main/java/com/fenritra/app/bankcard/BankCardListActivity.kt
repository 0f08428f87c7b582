/*
 * Shows the bank card screen: a title bar, a tab strip and a view pager whose pages come from
 * BankCardListFragmentAdapter. onCreate inflates the binding before initView, which depends on it.
 * The add button opens bill import unless the main provider reports an import already running. The
 * eye button asks MainPageSyncer for auth, and each passed auth flips isMoneyVisible and
 * broadcasts a show or hide event over EventBus.
 */
package com.fenritra.app.bankcard

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.app.repay.databinding.BankCardListActivityBinding
import com.fenritra.base.ui.base.BaseActivity

import unnamed.AppContextHolder
import unnamed.BillImportFacade
import unnamed.DimensionUtil
import unnamed.MainPageSyncer
import unnamed.ProviderLocator
import unnamed.R
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventBus

/**
 * 银行卡列表页面
 */
@Route(path = "/repay/myDepositCard")
class BankCardListActivity : BaseActivity() {

    /**
     * This is assigned in onCreate before initView reads it, and reading it any earlier throws.
     */
    private lateinit var binding: BankCardListActivityBinding

    /**
     * The helper is built on first use rather than when the activity is constructed.
     */
    private val titleBar by lazy { TitleBarHelper(activityContext) }

    private var fragmentAdapter: BankCardListFragmentAdapter? = null

    /**
     * It starts false to match the hide icon set in initView, and onAuthPassed chooses the next
     * state from this flag, so the two must stay in step.
     */
    private var isMoneyVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BankCardListActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initView()
    }

    private fun initView(){
        titleBar.setTitle("银行卡")
        titleBar.setRightImage2Res(R.drawable.add_bank_card,true)
        titleBar.showTitleShadow()
        titleBar.setRightImageTextClickListener {
            if (ProviderLocator.getMainProvider().isBillImporting) {
                ToastUtils.show("后台正在为您导入帐单中,请稍后再操作.")
            } else {
                BillImportFacade.openImportMainHome(activityContext)
            }
        }

        //隐藏金额
        titleBar.setRightImageRes(R.drawable.icon_hide_money)
        titleBar.setRightImageClickListener{
            MainPageSyncer.getInstance().checkAuth(
                activityContext,
                null,
                AuthPassedListener(this))
        }

        binding.tabLayout.apply {
            //设置当前指示器的文本大小
            setSelectedTextSize(DimensionUtil.dpToPx(AppContextHolder.appContext, 19.0).toFloat())
            //设置未选中指示器的文本大小
            setTextSize(DimensionUtil.dpToPx(AppContextHolder.appContext, 13.5).toFloat())
            // Style 1 is the bold typeface style.
            setTypeface(null, 1)
            setIndicatorHeight(0)
            // Posting runs the refresh later from the view's queue, after the size and style
            // settings above have been applied.
            post {
                notifyDataSetChanged()
            }
        }

        // The null check stops a repeated initView from replacing the adapter, and
        // offscreenPageLimit 2 keeps up to two pages on each side of the current one alive.
        if (null == fragmentAdapter) {
            fragmentAdapter = BankCardListFragmentAdapter(supportFragmentManager)
            binding.bankCardViewPager.adapter = fragmentAdapter
            binding.bankCardViewPager.offscreenPageLimit = 2
        }
        // This link is made after the adapter is set, so the tab strip and the pager share the
        // same pages.
        binding.tabLayout.setupWithViewPager(binding.bankCardViewPager)
    }

    /**
     * It holds a strong reference to the activity for as long as MainPageSyncer keeps the
     * listener.
     */
    private class AuthPassedListener(activity: BankCardListActivity) : MainPageSyncer.Listener {
        private val activity: BankCardListActivity

        init {
            this.activity = activity
        }

        /**
         * For example, the first pass sees false, shows the icon, sends the show event and sets
         * the flag true, and a second pass reverses all three.
         */
        override fun onAuthPassed() { //传递数据：显示、隐藏数据
            // Each passed auth toggles visibility, and the icon, the event the tabs wait for and
            // the flag all switch together.
            if (!activity.isMoneyVisible) {
                activity.titleBar.setRightImageRes(R.drawable.icon_show_money)
                EventBus.send("bank_card_number_show")
                activity.isMoneyVisible = true
            } else {
                activity.titleBar.setRightImageRes(R.drawable.icon_hide_money)
                EventBus.send("bank_card_number_hide")
                activity.isMoneyVisible = false
            }
        }
    }

    companion object
}

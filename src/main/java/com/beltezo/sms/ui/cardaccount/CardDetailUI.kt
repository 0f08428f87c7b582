/*
 * Hosts the card-detail screen inside a pull-to-refresh container, driving an app bar, a tab strip
 * and a view pager from the view model of the hosting CardAccountViewPagerActivity. The view
 * model's UI model supplies the page fragments, and each fresh list rebuilds the pager. Its action
 * model asks for the header to be recoloured and for the transaction page to be updated. A refresh
 * may start only while the app bar is fully expanded and no refresh is running, and a finished
 * pull hands the work to the view model. Bank colours come from two parallel resource arrays
 * indexed by the card's bank type.
 */
package com.beltezo.sms.ui.cardaccount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.cardaccount.adapter.CardAccountViewPagerAdapter
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountBankServiceFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountTransFragment
import com.beltezo.sms.ui.cardaccount.headerview.AccountTabHeaderFragment
import com.beltezo.sms.widget.pulltorefresh.LoadingLayoutProxy
import com.beltezo.sms.widget.pulltorefresh.PullToRefreshBase
import com.ixterio.ui.tablayout.SuiTabLayout
import unnamed.BankNameHelper
import unnamed.TLogWrapper
import unnamed.EventTracker

class CardDetailUI(
    context: Context,
    set: AttributeSet?
) : PullToRefreshBase<FrameLayout>(context, set) {

    private lateinit var mTabLayout: SuiTabLayout
    private lateinit var mCardViewPager: ViewPager
    private lateinit var mAppBarLayout: AppBarLayout
    lateinit var mHeaderFragment: AccountTabHeaderFragment
    private lateinit var mActivity: CardAccountViewPagerActivity

    /**
     * Parallel colour arrays loaded in createRefreshableView; one colorIndex picks from both, so
     * each array needs an entry at every bank type index.
     */
    private var bankLeftColors: IntArray? = null
    private var bankRightColors: IntArray? = null

    /**
     * Bank type from BankNameHelper, used as the index into both colour arrays; it stays 0 until
     * initView runs.
     */
    private var colorIndex: Int = 0
    /**
     * 是否能刷新
     */
    private var canRefresh: Boolean = true

    /**
     * Page the user last selected; it is not cleared when the fragment list is replaced.
     */
    var currentSelectedFragment: Fragment? = null

    /**
     * Pager pages in adapter order, so a pager position is also an index into this list; the whole
     * list is swapped when the view model sends a new one.
     */
    private var fragments: List<Fragment> = mutableListOf()

    override fun setupLoadingLabels(context: Context, attrs: AttributeSet) {
        super.setupLoadingLabels(context, attrs)
        (loadingLayoutProxy as LoadingLayoutProxy).setPullLabel("下拉刷新网银")
        (loadingLayoutProxy as LoadingLayoutProxy).setRefreshingLabel("刷新中...")
    }

    init {
        // Runs after the super constructor, so mActivity is assigned again from the same context.
        initActivity()
    }

    override fun createRefreshableView(context: Context, attrs: AttributeSet): FrameLayout {
        // called from the super constructor, before the init block runs
        initActivity()

        val layout = FrameLayout(context)

        // The parent is passed only for layout params and the view is not attached to it; it is
        // added to a new FrameLayout that becomes the refreshable view.
        val view = LayoutInflater.from(context).inflate(R.layout.card_detail_ui, this, false)
        view.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
        layout.addView(view)

        // Order matters: views must be bound before listeners and observers use them, and colours
        // loaded before any observer can reach applyHeaderAndTabColors.
        bindViews(view)

        loadBankColors()

        bindListeners()

        observeViewModel()

        return layout
    }

    override fun getPullToRefreshScrollDirection(): PullToRefreshBase.Orientation {
        return PullToRefreshBase.Orientation.VERTICAL
    }

    override fun isPullDownEnabled(): Boolean {
        return false
    }

    override fun canRefreshNow(): Boolean {
        // Kept current by the app bar offset listener set in bindListeners.
        return canRefresh
    }

    private fun loadBankColors() {
        bankLeftColors = resources.getIntArray(R.array.BANK_LEFT_COLORS)
        bankRightColors = resources.getIntArray(R.array.BANK_RIGHT_COLORS)
    }

    /** Once the card is loaded: the header and tabs take the card's bank colours. */
    fun initView() {
        loadBankColorIndex()
    }

    private fun loadBankColorIndex() {
        // Throws if the view model has no card yet, so initView must only be called once the card
        // is loaded.
        val currentDisplayAccountVo = mActivity.viewModel.getCardVo()!!
        colorIndex = BankNameHelper.getBankTypeByName(currentDisplayAccountVo.bankName)

        applyHeaderAndTabColors()
    }

    private fun bindListeners() {
        mAppBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            canRefresh = !mActivity.viewModel.isRefreshing() && verticalOffset == 0
            TLogWrapper.logLazy("CardDetailView") {
                "isCurrentRefresh = ${!mActivity.viewModel.isRefreshing()}, verticalOffset = $verticalOffset"
            }
        }

        setOnRefreshListener {
            // The pull state is reset at once, and the view model then carries out the refresh
            // itself.
            setState(PullToRefreshBase.State.RESET)
            mActivity.viewModel.startRefresh(true, true)
        }
    }

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun addPageChangeListener() {
        // Drops the listener from an earlier setupViewPager, so after a rebuild each page
        // selection is tracked once.
        pageChangeListener?.let { mCardViewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackPageSelected(position)
                currentSelectedFragment = fragments[position]
            }
        }
        pageChangeListener = listener
        mCardViewPager.addOnPageChangeListener(listener)
    }

    private fun bindViews(view: View) {
        // Taken from the activity's fragment manager, not the inflated view, so the activity
        // layout must hold this fragment id or the cast throws.
        mHeaderFragment = mActivity.supportFragmentManager.findFragmentById(R.id.account_tab_header_fragment) as AccountTabHeaderFragment
        mAppBarLayout = view.findViewById(R.id.app_bar_layout)
        mTabLayout = view.findViewById(R.id.tab_layout)
        mCardViewPager = view.findViewById(R.id.viewpager)
    }

    private fun initActivity() {
        // Throws ClassCastException if the view is inflated under any other context.
        mActivity = context as CardAccountViewPagerActivity
    }

    private fun applyHeaderAndTabColors() {
        val cardType = mActivity.viewModel.getCardType()
        val currentDisplayAccountVo = mActivity.viewModel.getCardVo()

        // Both gradient colours use the same colorIndex; the left colour also tints the selected
        // tab text.
        mHeaderFragment.bindCard(cardType, currentDisplayAccountVo, bankLeftColors!![colorIndex], bankRightColors!![colorIndex])
        mTabLayout.setSelectedTextColor(bankLeftColors!![colorIndex])
    }

    private fun setupViewPager() {

        val adapter = CardAccountViewPagerAdapter(mActivity, fragments as MutableList<Fragment>)

        // Adapter and tab linkage are set only while the activity is alive, but the current item
        // and page limit below are set in either case.
        if (!mActivity.isFinishing) {
            mCardViewPager.adapter = adapter
            //建立联动关系
            mTabLayout.setupWithViewPager(mCardViewPager)
            mTabLayout.updateTabs(null, 1)
            addPageChangeListener()
        }
        mCardViewPager.setCurrentItem(0, true)
        // Keeps every page in memory; three fragments give a limit of 2.
        mCardViewPager.offscreenPageLimit = fragments.size - 1
    }

    private fun observeViewModel() {
        // Observed with the activity as lifecycle owner, so observers are removed when it is destroyed.
        mActivity.viewModel.stateHolder.uiModel.observe(mActivity) {
            // Only a fresh event with a non-null list rebuilds the pager; otherwise the existing
            // pages stay.
            if (it.refreshFragmentList.isFresh) {
                it.refreshFragmentList.list?.let{fragments ->
                    TLogWrapper.logTagged("CardDetailView", "拿到fragment集合，开始处理数据")
                    this.fragments = fragments
                    setupViewPager()
                }
            }
        }
        mActivity.viewModel.stateHolder.actionModel.observe(mActivity) {
            if (it.refreshHeaderFragment.isFresh) {
                applyHeaderAndTabColors()
            }

            val currentFragment = currentSelectedFragment ?: fragments.getOrNull(mCardViewPager.currentItem)
            // currentSelectedFragment is only assigned in onPageSelected, so the pager's current
            // page is used until a page is selected.
            if(it.refreshTransReportFragment.isFresh && currentFragment is CardAccountTransFragment) {
                // The header is recoloured before the transaction page receives the activity's
                // current event type.
                applyHeaderAndTabColors()
                currentFragment.updateEventType(mActivity.eventType)
            }
        }
    }

    private fun trackPageSelected(position: Int) {
        val fragment = fragments[position]
        // Pages of any other type log no event.
        when (fragment) {
            is CardAccountTransFragment -> {
                EventTracker.logEvent("CardDetail_Bill")
            }
            is CardAccountBankServiceFragment -> {
                EventTracker.logEvent("CardDetail_Service")
            }
        }
    }
}

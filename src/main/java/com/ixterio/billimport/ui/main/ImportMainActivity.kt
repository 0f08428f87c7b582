/*
 * Shows the bill-import home screen: a grid of recommended sources, a tab strip and a sectioned
 * three-column grid of sources, where the selected tab and the list's scroll position follow each
 * other. The launchers put an "import_main_type" extra that onCreate turns into four flags for the
 * view model factory; views are then built, LiveData observed and data reloaded. Every observer
 * writes into the one itemList that the adapter, span lookup, item decoration, scroll listener and
 * tab listener all index. The smoothScrolling flag keeps scroll events from changing the tab while
 * a tab-started scroll runs.
 */
package com.ixterio.billimport.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ixterio.billimport.R
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityImportMainBinding
import com.ixterio.billimport.toolbar.ToolBar
import com.ixterio.billimport.ui.main.adapter.FooterItemViewProvider
import com.ixterio.billimport.ui.main.adapter.RecommendAdapter
import com.ixterio.billimport.ui.main.adapter.SectionItemViewProvider
import com.ixterio.billimport.ui.main.adapter.TabSectionTitleItemViewProvider
import com.ixterio.billimport.ui.main.adapter.TabTitleItemViewProvider
import com.ixterio.ui.tablayout.SuiTabLayout
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.AlertDialogBuilder
import unnamed.BillSection
import unnamed.CollectionUtils2
import unnamed.CounterState
import unnamed.DimensionUtil
import unnamed.FooterItem
import unnamed.ItemNavigator
import unnamed.LoadingDialog
import unnamed.BankItem
import unnamed.TabInfo
import unnamed.NoticeStore
import unnamed.UiMessageHelper

class ImportMainActivity : ImportBaseToolbarActivity() {

    /**
     * Each launcher sets a different "import_main_type" value, which parseIntentType reads back; a
     * missing or unknown value leaves the screen in show-all mode.
     */
    companion object ImportLauncher {

        /**
         * A flags value of zero or less is ignored. For example, FLAG_ACTIVITY_CLEAR_TOP passed
         * with an Application context becomes CLEAR_TOP or NEW_TASK.
         */
        fun startAll(context: Context, flags: Int) {
            val intent = Intent(context, ImportMainActivity::class.java)
            intent.putExtra("import_main_type", "type_show_all")
            // Caller flags, when positive, are used, with NEW_TASK added for a non-Activity
            // context. Starting an activity from a non-Activity
            // context needs NEW_TASK.
            if (flags > 0) {
                intent.flags = if (context !is Activity) flags or Intent.FLAG_ACTIVITY_NEW_TASK else flags
            } else if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Unlike startAll, this launcher and the two below take no caller flags and set only
         * NEW_TASK, and only for a non-Activity context.
         */
        fun startEbankOnly(context: Context) {
            val intent = Intent(context, ImportMainActivity::class.java)
            intent.putExtra("import_main_type", "type_show_ebank_only")
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        fun startLoanOnly(context: Context) {
            val intent = Intent(context, ImportMainActivity::class.java)
            intent.putExtra("import_main_type", "type_show_loan_only")
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        fun startMailOnly(context: Context) {
            val intent = Intent(context, ImportMainActivity::class.java)
            intent.putExtra("import_main_type", "type_show_mail_only")
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * These lateinit fields are assigned in onCreate and setupViews; reading any of them earlier
     * throws.
     */
    private lateinit var binding: BillimportActivityImportMainBinding
    private lateinit var viewModel: ImportMainViewModel
    private lateinit var recommendAdapter: RecommendAdapter
    private lateinit var sectionItemViewProvider: SectionItemViewProvider
    private lateinit var footerItemViewProvider: FooterItemViewProvider

    /**
     * The adapter wraps this same list instance, so observers change it in place and notify the
     * adapter instead of replacing it.
     */
    private val itemList: ArrayList<CounterState> = ArrayList()
    private val multiTypeAdapter = MultiTypeAdapter(itemList)

    /**
     * Holds the last non-empty tab list, which the red-dot provider and clearTabRedDot index by
     * tab position.
     */
    private var items: List<TabInfo>? = null
    /**
     * Set true when the tab-started smooth scroll begins and cleared once scrolling goes idle or
     * the user drags. While it is true, onScrolled does not move the tab selection.
     */
    private var smoothScrolling = false
    /**
     * Starts true so the first onTabSelected call sends no analytics event; every later selection
     * is logged.
     */
    private var ignoreTabSelect = true
    private var loadingDialog: Dialog? = null
    /**
     * parseIntentType sets at most one of the three "only" flags and clears showAll when it does.
     */
    private var showEbankOnly = false
    private var showMailOnly = false
    private var showLoanOnly = false
    private var showAll = true

    /**
     * Loaded on first access, which happens in buildMenuItems. Null means no customer menu item is
     * shown; the lambda in the pair runs when that item is tapped.
     */
    private val customerMenu: Pair<String, () -> Unit>? by lazy {
        UiMessageHelper.loadAdData(context)
    }

    override fun applyToolbarColors(toolBar: ToolBar) {
        super.applyToolbarColors(toolBar)
        setTitle("添加我的账单")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportMainBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Must run before the factory is built, because the four flags it sets are passed into the
        // view model.
        parseIntentType()
        viewModel =
            ViewModelProvider(
                this,
                ImportMainViewModelFactory(
                    showMailOnly,
                    showEbankOnly,
                    showLoanOnly,
                    showAll
                )
            ).get(ImportMainViewModel::class.java)
        // setupViews creates sectionItemViewProvider and recommendAdapter, so it must come before
        // observeViewModel, which sets listeners on both.
        setupViews()
        observeViewModel()
        viewModel.reload()
        UiMessageHelper.buriedPoint(
            "view",
            "添加账单页_浏览",
            "Addmybill"
        )
    }

    override fun onDestroy() {
        // Dismisses any dialog left by the loading observer so it is not left showing over a
        // finished activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    private fun parseIntentType() {
        // A null or unrecognised type matches no branch, so showAll stays true and the other flags
        // stay false.
        val type = intent.getStringExtra("import_main_type")
        when (type) {
            "type_show_ebank_only" -> {
                showEbankOnly = true
                showAll = false
            }

            "type_show_loan_only" -> {
                showLoanOnly = true
                showAll = false
            }

            "type_show_mail_only" -> {
                showMailOnly = true
                showAll = false
            }
        }
    }

    override fun onResult(event: String, eventArgs: Bundle) {
        // Both subscribed events close the screen. These are the same two keys that getKeys
        // returns.
        if (event == "bill_import_finished") {
            onBackPressed()
        } else if (event == "bill_import_login_success") {
            onBackPressed()
        }
    }

    override fun getKeys(): Array<String> {
        return arrayOf("bill_import_finished", "bill_import_login_success")
    }

    override fun buildMenuItems(menuItemList: ArrayList<AlertDialogBuilder>): Boolean {
        // The title is hidden by the empty-state observer, which then calls refreshMenu, so an
        // empty screen shows neither menu item.
        if (isTitleVisible()) {
            if (customerMenu != null) {
                // The numbers 2 here and 1 below are the same values accept switches on through
                // textRes: 1 opens search and 2 runs the customer action.
                val menu = AlertDialogBuilder(context, 2, "")
                menu.icon = ContextCompat.getDrawable(context, R.drawable.billimport_icon_customer)
                menuItemList.add(menu)
            }
            val searchMenu = AlertDialogBuilder(context, 1, "")
            searchMenu.icon = ContextCompat.getDrawable(context, R.drawable.billimport_icon_search)
            menuItemList.add(searchMenu)
        }
        return true
    }

    override fun accept(menuItem: AlertDialogBuilder): Boolean {
        // Values other than 1 and 2 fall through to the base class, and its result is returned.
        when (menuItem.textRes) {
            1 -> {
                UiMessageHelper.buriedPoint(
                    "click",
                    "添加账单页_点击搜索按钮",
                    "Addmybill_searchbutton"
                )
                ImportSearchActivity.launch(context)
            }

            2 -> {
                customerMenu?.second?.invoke()
            }

            else -> return super.accept(menuItem)
        }

        return true
    }

    private fun observeViewModel() {
        viewModel.recommendsLiveData
            .observe(this) { recommendItems ->
                if (CollectionUtils2.isCollectionNotEmpty(recommendItems)) {
                    binding.recommendRv.visibility = View.VISIBLE
                    recommendAdapter.setItems(recommendItems)
                } else {
                    binding.recommendRv.visibility = View.GONE
                }
            }

        viewModel.tabsLiveData.observe(this) { tabInfos ->
            if (CollectionUtils2.isCollectionNotEmpty(tabInfos)) {
                binding.tabLayout.visibility = View.VISIBLE
                items = tabInfos
                // Tabs are rebuilt from scratch on each non-empty delivery, so the tab strip
                // always matches the latest list.
                binding.tabLayout.removeAllTabs()
                for (tabInfo in tabInfos) {
                    binding.tabLayout.addTab(
                        binding.tabLayout.newTab().setText(tabInfo.tabTitle),
                        tabInfos.indexOf(tabInfo)
                    )
                }
                // The provider reads items when it is called rather than copying it, so badges
                // cleared in clearTabRedDot show after refreshRedDots.
                binding.tabLayout.setRedDotProvider { position: Int ->
                    val size = if (items == null) 0 else items!!.size
                    position >= 0 && position < size && items!![position].tabBadge
                }
            } else {
                binding.tabLayout.visibility = View.GONE
            }
        }

        viewModel.itemsLiveData.observe(this) { counterList ->
            if (CollectionUtils2.isCollectionNotEmpty(counterList)) {
                itemList.clear()
                itemList.addAll(counterList)
                // 添加footer，用于承载高度
                itemList.add(FooterItem())
                multiTypeAdapter.notifyDataSetChanged()
            }
        }

        viewModel.emptyStateLiveData.observe(this) { isEmpty ->
            if (isEmpty == true) {
                binding.headerLayout.visibility = View.GONE
                binding.sectionRv.visibility = View.GONE
                binding.emptyLayout.setVisibility(View.VISIBLE)
                setTitleVisible(false)
                refreshMenu()
            } else {
                binding.headerLayout.visibility = View.VISIBLE
                binding.sectionRv.visibility = View.VISIBLE
                binding.emptyLayout.setVisibility(View.GONE)
                setTitleVisible(true)
                refreshMenu()
            }
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading == true) {
                // Any previous dialog is dismissed first, so repeated true values never stack
                // dialogs. A false value dismisses the dialog but keeps the reference, which
                // onDestroy dismisses again.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialog.show(context, "正在加载中，请稍后...")
            } else {
                loadingDialog?.dismiss()
            }
        }

        viewModel.contentHeightLiveData.observe(this) { contentHeight ->
            val px = DimensionUtil.dipToPx(context, (contentHeight ?: 0).toFloat())
            // Posting defers the check until after layout, when measuredHeight is known. For
            // example, a 1800 px list with 1200 px of content gives the footer 600 px of top
            // padding, and the footer row is then rebound. Content taller than the list leaves the
            // padding unchanged.
            binding.sectionRv.post {
                if (px <= binding.sectionRv.measuredHeight) {
                    footerItemViewProvider.setTopPadding(binding.sectionRv.measuredHeight - px)
                    if (CollectionUtils2.isCollectionNotEmpty(itemList)) {
                        multiTypeAdapter.notifyItemChanged(itemList.size - 1)
                    }
                }
            }
        }

        viewModel.noticeLiveData.observe(this) { notice ->
            if (notice.isNullOrEmpty()) {
                binding.noticeLayout.visibility = View.GONE
            } else {
                binding.noticeLayout.visibility = View.VISIBLE
                binding.noticeTv.text = notice
            }
        }

        // One scroller instance is reused for every tab tap. SNAP_TO_START puts the target item at
        // the top of the list.
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // This is milliseconds per pixel. At 480 dpi it is about 0.031 ms, so a 1000 px
                // scroll takes about 31 ms.
                return 15f / displayMetrics.densityDpi
            }

            // Marks the scroll as tab-started so onScrolled stops changing the tab until the
            // scroll ends.
            override fun onStart() {
                smoothScrolling = true
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : SuiTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: SuiTabLayout.Tab) {
                scrollToTab(tab.position)
            }

            override fun onTabSelected(tab: SuiTabLayout.Tab) {
                if (ignoreTabSelect) {
                    ignoreTabSelect = false
                } else {
                    UiMessageHelper.buriedPoint(
                        "click",
                        "添加账单页_" + tab.text,
                        "Addmybill_" + tab.text
                    )
                }
                scrollToTab(tab.position)
                clearTabRedDot(tab.position)
            }

            override fun onTabUnselected(tab: SuiTabLayout.Tab) {}
            // Each list entry's count holds the index of the tab it belongs to. For tab 2 with
            // counts [0,0,1,1,2], the target is 4. If no entry matches, the list scrolls to 0.
            private fun scrollToTab(position: Int) {
                var smoothPos = 0
                var i = 0
                val len = itemList.size
                while (i < len) {
                    if (itemList[i].count == position) {
                        smoothPos = i
                        break
                    }
                    ++i
                }
                smoothScroller.setTargetPosition(smoothPos)
                val layoutManager = binding.sectionRv.getLayoutManager()
                layoutManager?.startSmoothScroll(smoothScroller)
            }
        })

        binding.sectionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast relies on the GridLayoutManager set in setupItemList.
                val layoutManager = recyclerView.getLayoutManager() as GridLayoutManager
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                val count =
                    if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= itemList.size) -1 else itemList[firstVisibleItemPosition].count
                if (count != -1 && !smoothScrolling) {
                    binding.tabLayout.selectTab(count, false)
                    clearTabRedDot(count)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging means the user has taken over, so the tab should again follow the
                // scroll, just as it does once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    smoothScrolling = false
                }
            }
        })

        // 推荐点击动作
        val recommendClickListener: SectionItemViewProvider.SectionClickListener =
            object : SectionItemViewProvider.SectionClickListener {
                // Both listeners open the item the same way; they differ only in the analytics
                // event they send.
                override fun onItemClick(recommendItem: BankItem) {
                    UiMessageHelper.buriedPoint(
                        "click",
                        "添加账单页_点击推荐数据",
                        "Addmybill_recommend",
                        "",
                        recommendItem.description ?: ""
                    )
                    ItemNavigator.openItem(this@ImportMainActivity, recommendItem)
                }
            }
        // 常规点击动作
        val normalClickListener: SectionItemViewProvider.SectionClickListener =
            object : SectionItemViewProvider.SectionClickListener {
                override fun onItemClick(recommendItem: BankItem) {
                    UiMessageHelper.buriedPoint(
                        "click",
                        "添加账单页_点击数据源按钮",
                        "Addmybill_button",
                        "",
                        recommendItem.description ?: ""
                    )
                    ItemNavigator.openItem(this@ImportMainActivity, recommendItem)
                }
            }
        // The grid items use the normal listener and the recommendation grid uses the recommend
        // one.
        sectionItemViewProvider.setListener(normalClickListener)
        recommendAdapter.setClickListener(recommendClickListener)
    }

    private fun setupViews() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        val appBarParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Replaces the app bar's coordinator behavior with FixAppBarLayoutBehavior.
        appBarParams.behavior = FixAppBarLayoutBehavior()
        setupRecommendList()
        setupItemList()
    }

    private fun setupRecommendList() {
        recommendAdapter = RecommendAdapter(context)
        // Three columns, with a 4dp inset on every side, so neighbouring recommendations sit 8dp
        // apart.
        binding.recommendRv.layoutManager = GridLayoutManager(context, 3)
        binding.recommendRv.adapter = recommendAdapter
        binding.recommendRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val half = DimensionUtil.dipToPx(context, 4f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View, parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // This is Rect.set(left, top, right, bottom) in Kotlin index syntax.
                outRect[half, half, half] = half
            }
        })
    }

    private fun setupItemList() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // A BankItem takes one of the three columns. Tab titles, section titles and the footer
            // take the full row.
            override fun getSpanSize(position: Int): Int {
                // 数据源条目占一格，其余条目占满一行
                return if (itemList[position] is BankItem) 1 else 3
            }
        })

        binding.sectionRv.layoutManager = gridLayoutManager
        binding.sectionRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val margin = DimensionUtil.dipToPx(context, 16f)
            private val half = DimensionUtil.dipToPx(context, 8f)
            private val extra1 = DimensionUtil.dipToPx(context, 9f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // This is the last valid adapter index, so positions outside 0..itemCount, such as
                // a detached view's -1, get no offsets.
                val itemCount = (parent.adapter?.itemCount ?: 0) - 1
                val position = parent.getChildAdapterPosition(view)
                if (position > itemCount || position < 0) {
                    return
                }
                val item = itemList[position]
                // Only the first entry gets top space, and only when it is a section title.
                if (position == 0) {
                    if (item is BillSection) {
                        outRect.top = extra1
                    }
                } else if (item is BankItem) {
                    // 添加空白
                    val styleGroup = item.indexInSection / 3
                    // 偶数行不需要空白
                    if ((styleGroup % 2) == 0) {
                        outRect.bottom = 0
                    } else {
                        // An odd-row item looks up to three entries ahead, which covers the rest
                        // of its row. The "< size - 1" bound keeps the footer out of the check.
                        // For example, if position 12 is a BillSection, item 10 gets an 8dp
                        // bottom.
                        if (position + 1 < itemList.size - 1 && itemList[position + 1] is BillSection) {
                            outRect.bottom = half
                        } else if (position + 2 < itemList.size - 1 && itemList[position + 2] is BillSection) {
                            outRect.bottom = half
                        } else if (position + 3 < itemList.size - 1 && itemList[position + 3] is BillSection) {
                            outRect.bottom = half
                        }

                        // 和选项卡
                        if (position + 1 < itemList.size - 1 && itemList[position + 1] is TabInfo) {
                            outRect.bottom = margin
                        } else if (position + 2 < itemList.size - 1 && itemList[position + 2] is TabInfo) {
                            outRect.bottom = margin
                        } else if (position + 3 < itemList.size - 1 && itemList[position + 3] is TabInfo) {
                            outRect.bottom = margin
                        }
                    }
                }
            }
        })

        // The section and footer providers are kept in fields because observeViewModel sets the
        // click listener and updates the footer padding on them later.
        sectionItemViewProvider = SectionItemViewProvider(context)
        multiTypeAdapter.register(TabInfo::class.java, TabTitleItemViewProvider())
        multiTypeAdapter.register(BillSection::class.java, TabSectionTitleItemViewProvider())
        multiTypeAdapter.register(BankItem::class.java, sectionItemViewProvider)

        footerItemViewProvider = FooterItemViewProvider(context)
        multiTypeAdapter.register(FooterItem::class.java, footerItemViewProvider)

        binding.sectionRv.adapter = multiTypeAdapter
    }

    private fun clearTabRedDot(position: Int) {
        // Only a valid position whose badge is still set does any work, so repeated calls for the
        // same tab are no-ops.
        val size = if (items == null) 0 else items!!.size
        if (position >= 0 && position < size && items!![position].tabBadge) {
            items!![position].tabBadge = false
            val tabId = items!![position].tabId
            // The badge is cleared in memory. It is written to NoticeStore only when the tab has a
            // non-empty id, then the tab strip redraws its dots.
            if (!TextUtils.isEmpty(tabId)) {
                NoticeStore.put(tabId!!, true)
            }
            binding.tabLayout.refreshRedDots()
        }
    }
}

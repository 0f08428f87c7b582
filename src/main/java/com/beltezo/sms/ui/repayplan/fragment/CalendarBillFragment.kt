/*
 * Shows a bill calendar for the repayment plan. It asks the shared view model to load data for the
 * span the calendar shows, then observes LiveData to fill the totals, the budget, the calendar
 * markers and a grouped card list. Tapping a day becomes a day count from today, which the view
 * model stores. That count drives both the calendar's selected range and the empty-list message.
 * Days before today are reported as intercepted, and several broadcast events reload the same
 * span.
 */
package com.beltezo.sms.ui.repayplan.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.repayplan.RepayPlanActivity
import com.beltezo.sms.ui.repayplan.adapter.CardAdapter
import com.beltezo.sms.ui.repayplan.base.BaseRepayPlanFragment
import com.beltezo.sms.ui.repayplan.widget.calendarview.CalendarLayout
import com.beltezo.sms.ui.repayplan.widget.calendarview.CalendarView
import com.beltezo.sms.ui.repayplan.widget.grouprecyclerview.CardItemDecoration
import com.beltezo.sms.ui.repayplan.widget.grouprecyclerview.GroupRecyclerView
import unnamed.EventTracker
import unnamed.MoneyFormatUtil
import unnamed.PrivacyManager
import unnamed.RepayDate
import unnamed.UserPreferences
import unnamed.observeEvents

/**
 * Description:日历账单页面
 */
class CalendarBillFragment : BaseRepayPlanFragment(R.layout.fragment_calendar_bill), CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, View.OnClickListener {


    /**
     * Every lateinit view is assigned in initViews, which the base class runs before setupViews
     * and setListeners touch them.
     */
    private lateinit var mCalendarView: CalendarView
    private lateinit var mBillEmptyTv: TextView
    private lateinit var mDemoPage: View
    private lateinit var mLayoutEmpty: LinearLayout
    private lateinit var mCalendarLayout: CalendarLayout
    private lateinit var mRepaySumTv: TextView
    private lateinit var mRepaySumTitleTv: TextView
    private lateinit var mRemainBudgetTv: TextView
    private lateinit var mRemainBudgetTitleTv: TextView
    /**
     * Created in setupViews; the displayItems observer reaches it through a safe call.
     */
    private var cardAdapter: CardAdapter? = null
    private lateinit var mRecyclerView: GroupRecyclerView<String, CardAccountDisplayVo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records one page view each time the fragment is created, tagged with the current user
        // name.
        EventTracker.pageView("CalendarHome")
                .setUserName(UserPreferences.getCurrentUserName())
                .record()

    }

    override fun initViews() {
        mDemoPage = findViewGeneric(R.id.ll_repayplan_demo)
        mLayoutEmpty = findViewGeneric(R.id.ll_empty)
        mBillEmptyTv = findViewGeneric(R.id.bill_empty_tv)
        mCalendarView = findViewGeneric(R.id.calendarView)
        mRecyclerView = findViewGeneric(R.id.recyclerView)
        mRepaySumTv = findViewGeneric(R.id.tv_repay_sum)
        mRepaySumTitleTv = findViewGeneric(R.id.tv_repay_sum_title)
        mRemainBudgetTv = findViewGeneric(R.id.tv_remain_budget)
        mRemainBudgetTitleTv = findViewGeneric(R.id.tv_remain_budget_title)
        mCalendarLayout = findViewGeneric(R.id.calendarLayout)
    }

    override fun setListeners() {
        mCalendarView.setOnCalendarRangeSelectListener(this)
        mCalendarView.setOnCalendarInterceptListener(this)
        mDemoPage.setOnClickListener(this)
        // Both summary rows and the demo page go to onClick, which picks a branch by view id.
        findChildView(R.id.rl_repay_sum).setOnClickListener(this)
        findChildView(R.id.rl_remain_budget).setOnClickListener(this)
    }

    override fun setupViews() {

        // The bold font is loaded from the app's assets and applied only to the two amount texts.
        val typeface: Typeface = Typeface.createFromAsset(hostContext.assets, "Sui-Fenritra-Bold.otf")
        mRepaySumTv.typeface = typeface
        mRemainBudgetTv.typeface = typeface

        // This is the span the calendar currently shows; !! throws if the calendar has not set it
        // yet.
        val start: RepayDate = mCalendarView.showFirstDay!!
        val end: RepayDate = mCalendarView.showLastDay!!

        //通知viewMode填充初始数据
        viewModel.loadData(start, end)
        //根据策略判断是否展开日历
        if (shouldExpandCalendar()) {
            // shouldExpandCalendar sets the shown flag as it checks it, so only the first visit
            // opens expanded. Testing isExpand first skips redundant expand or shrink calls.
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand(0)
            }
        } else {
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink(0)
            }
        }
        //分组Recyclerview设置
        mRecyclerView.addItemDecoration(CardItemDecoration<String, CardAccountDisplayVo>())
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is created after the views exist; context!! throws if the fragment is
        // detached.
        cardAdapter = CardAdapter(context!!)
        mRecyclerView.adapter = cardAdapter

        //监听数据变化
        observeViewModel()
    }

    /**
     * 监听ViewModel的数据变化
     */
    private fun observeViewModel() {
        //监听数据总金额
        viewModel.repaySum.observe(viewLifecycleOwner, Observer { newData -> mRepaySumTv.text = MoneyFormatUtil.formatTwoDecimals(newData) })

        //监听选中时间段
        viewModel.selectedDays.observe(viewLifecycleOwner, Observer { newData ->
            //更新日历选中范围
            mCalendarView.setSelectRange(mCalendarView.currentDay, mCalendarView.currentDay!!.plusDays(newData - 1))
            // The range ends newData - 1 days after today, so the count includes today. For
            // example, 7 selects today through today plus 6.
            mRepaySumTitleTv.text = "${newData}天内待还总额"
        })

        //监听剩余预算
        viewModel.remainBudget.observe(viewLifecycleOwner, Observer { newData ->
            mRemainBudgetTitleTv.text = "${newData.first}月剩余预算"
            // remainBudget is a pair: first is the month number for the title, second is the
            // amount.
            mRemainBudgetTv.text = MoneyFormatUtil.formatTwoDecimals(newData.second)
        })

        //监听日历数据
        viewModel.schemeDates.observe(viewLifecycleOwner, mCalendarView::setSchemeDate)

        //标为已还(网贷分期、账单提醒)后重新加载; 首页卡片列表(计划先读它)随后重读时再加载一次
        viewLifecycleOwner.observeEvents("com.beltezo.sms.netLoanDataChange", "com.beltezo.transTemplateAddOrUpdate",
                "com.beltezo.transTemplateDelete", "main_page_cards_update") { viewModel.loadData(mCalendarView.showFirstDay!!, mCalendarView.showLastDay!!) }

        //监听卡片数据
        viewModel.displayItems.observe(viewLifecycleOwner, Observer { newData ->
            cardAdapter?.setData(newData, mRecyclerView::notifyDataSetChanged)
            // The empty message reads the latest selectedDays value, so it names the same day
            // count as the range.
            if (newData.isNullOrEmpty()) {
                mLayoutEmpty.visibility = View.VISIBLE
                mBillEmptyTv.text = "${viewModel.selectedDays.value}天内暂无账单需要处理"
            } else {
                mLayoutEmpty.visibility = View.GONE
            }
        })
    }

    /**
     * This override, onCalendarRangeSelect and onCalendarOutOfRange only forward to the interface
     * defaults.
     */
    override fun onCalendarMultiSelect(calendarDate: RepayDate?, isClick: Boolean) {
        super.onCalendarMultiSelect(calendarDate, isClick)
    }

    override fun onCalendarRangeSelect(calendarDate: RepayDate?) {
        super.onCalendarRangeSelect(calendarDate)
    }

    override fun onCalendarSelect(calendar: RepayDate, isClick: Boolean) {
        //如果是点击选中
        if (isClick) {
            //如果点击选中的是今日,还款时间描述为今日
            if (calendar.isCurrentDay) {
                viewModel.updateRepayDesc(0, "今日")
            } else {
                //描述为今日至X年X月X日
                val month = "今日至" + (if (calendar.year == mCalendarView.curYear) "" else "${calendar.year}年") +
                        (if (calendar.month == mCalendarView.curMonth) "" else "${calendar.month}月") +
                        "${calendar.day}日"
                // The year and month are left out when they match the calendar's current ones. A
                // day later this month gives 今日至15日, and a day next month gives 今日至4月15日.
                viewModel.updateRepayDesc(0, month)
            }

            //根据选中日期与当前日期的距离,重新设置天数
            val distance = calendar.differ(mCalendarView.currentDay!!) + 1

            //发射新数据,避免重复数据
            val lastDay = viewModel.selectedDays.value
            // The count is posted only when it changes, so observers don't reset the range and
            // title for the same value.
            if (lastDay == null || distance != lastDay) {
                viewModel.updateSelectedDays(distance)
            }
        }
    }

    override fun onCalendarOutOfRange(calendarDate: RepayDate?, isClick: Boolean) {
        super.onCalendarOutOfRange(calendarDate, isClick)
    }

    override fun onCalendarIntercept(calendarDate: RepayDate?): Boolean {
        val curDate = mCalendarView.currentDay
        // Any day earlier than today is intercepted; the !! throws on a null date or a null
        // current day.
        return calendarDate!! < curDate!!
    }

    /*=================================== 内部方法 ===================================*/

    private fun shouldExpandCalendar(): Boolean {
        // Returns true once: the first call sets the flag, and every later call sees it and
        // returns false.
        return if (PrivacyManager.isCalendarShown()) {
            false
        } else {
            PrivacyManager.markCalendarShown()
            true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_remain_budget -> {
                EventTracker.click("Calendar_budget")
                        .setUserName(UserPreferences.getCurrentUserName())
                        .record()

                // The click is tracked first, then the nav graph action opens the repay budget
                // settings.
                Navigation.findNavController(v).navigate(R.id.action_to_setting_repay_budget)
            }
            R.id.ll_repayplan_demo -> {
                // Opens the demo only while the fragment is attached to an activity.
                activity?.let { RepayPlanActivity.start(it) }
            }
        }
    }
}

/*
 * Shows account-wide transaction statistics for a month or a year: balance and debt totals, a bar,
 * grouped-bar or pie chart, and an expandable group list or a category list. Arrows and chart
 * swipes change monthOffset or yearOffset, updateDateRange turns that into rangeStart and
 * rangeEnd, and reloadCurrentRange then loads through refreshData and loadGroupsAsync when
 * isExpanded, or through loadTransactionsAsync into the pie chart when not. Both paths read
 * transactions via getTransactionsBetween, which caches them in transactionCache by a "start-end"
 * key beside groupCache. isMonthMode, isExpanded and chartMode choose the visible charts and the
 * plotted side, and data-change events and onDestroy clear both caches.
 */
package com.beltezo.sms.ui.assets.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.TransactionVo;
import com.fenritra.base.ui.base.BaseRefreshLazyFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.CategoryRecyclerAdapter;
import com.beltezo.sms.ui.assets.view.SlideLayout;
import com.beltezo.sms.ui.assets.view.TransMarkerView;
import com.beltezo.sms.ui.sms.SmsDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ProviderLocator;
import unnamed.AppContextHolder;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import unnamed.BaseObserver;
import unnamed.ChartConfig;
import com.github.mikephil.charting.data.Entry;
import unnamed.ChartRange;
import unnamed.ChartUtils;
import unnamed.CollectionUtils2;
import unnamed.DateUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DimensionUtil;
import unnamed.MathUtils;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.ImageEffectUtils;
import unnamed.IntArrays;
import unnamed.TLogWrapper;
import unnamed.MoneyFormatUtil;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import unnamed.ValueHolder3;
import unnamed.StatItem;
import unnamed.StringUtils;
import unnamed.TaskScheduler;
import unnamed.TransactionGroupAdapter;
import unnamed.TransactionRecord;
import unnamed.TransactionService;
import unnamed.ViewUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Registers itself as the click listener for the two header rows, both date arrows, the month and
 * year switches and the chart switch; onClick routes each of them by view id.
 */
public class TransactionFragment
        extends BaseRefreshLazyFragment
        implements View.OnClickListener {

    public ImageView dateLeftImage;

    public ImageView dateRightImage;

    public TextView dateContentText;

    public View monthSwitchView;

    public View yearSwitchView;

    public TextView chartSwitchText;

    public PieChart pieChart;

    public BarChart barChart;

    public BarChart twoBarChart;

    public TextView balanceValueText;

    public TextView debtValueText;

    public CheckBox balanceCheckBox;

    public CheckBox debtCheckBox;

    /**
     * Start of the month selected by monthOffset; updateDateButtons compares it with earliestTime
     * to decide whether the left arrow and left swipe stay enabled in month mode.
     */
    public long monthStartTime;

    /**
     * Start of the year selected by yearOffset, set by updateDateRange and updateYearView and
     * compared with earliestTime in year mode.
     */
    public long yearStartTime;

    /**
     * Window that every load uses; it stays 0 until updateDateRange runs, which updateMonthView
     * and updateYearView trigger themselves when either bound is still 0 or less.
     */
    public long rangeStart;

    public long rangeEnd;

    /**
     * Trade time of the oldest transaction, fetched by loadGroupsForRange while it is 0 or less;
     * until then no positive period start is below it, so the left navigation stays enabled.
     */
    public long earliestTime;

    public TransactionGroupAdapter billAdapter;

    public ExpandableListView billListView;

    public View headerView;

    public SlideLayout pieSlideLayout;

    public SlideLayout barSlideLayout;

    public SlideLayout twoBarSlideLayout;

    public View pieEmptyView;

    public View detailTipsView;

    /**
     * At 0 updateMonthView disables the right arrow; the left arrow adds one through
     * moveToNextPeriod and the right arrow subtracts one through moveToPreviousPeriod.
     */
    public int monthOffset;

    /**
     * Year counterpart of monthOffset, with the same arrow rules applied in year mode.
     */
    public int yearOffset;

    public View categoryHeaderView;

    public RecyclerView categoryRecyclerView;

    /**
     * Handle of the group load started by loadGroupsAsync, cancelled by cancelPendingLoad before
     * each new load and in onDestroy.
     */
    public Disposable listDisposable;

    /**
     * Handle of the pie-path load started by loadTransactionsAsync; disposeChartLoad disposes it
     * before any new load so an older result cannot redraw the charts of a newer range.
     */
    public Disposable chartDisposable;

    public View balanceHeaderLayout;

    public View debtHeaderLayout;

    /**
     * Transaction lists per "start-end" key, kept synchronized because getTransactionsBetween
     * fills it both inside tasks run through TaskScheduler and from onSuccess callbacks; entries
     * are reused until handleEvent or onDestroy clears the map.
     */
    public final Map<String, List<TransactionVo>> transactionCache =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Group lists per "start-end" key; loadGroupsForRange stores and hands out copies, so clearing
     * navGroups never empties a cached entry.
     */
    public final Map<String, List<AllCardNavTransGroupVo>> groupCache = new HashMap<>();

    /**
     * Groups of the current range, replaced wholesale by loadGroupsForRange and read by the
     * adapter, the header totals, the year bar chart and loadAllCardTransactions;
     * toggleHeaderExpanded clears it when switching to the pie view.
     */
    public List<AllCardNavTransGroupVo> navGroups = new ArrayList<>();

    /**
     * True for month periods, false for year periods; it selects the offset, the date pattern, the
     * bar layout and how bar data is bucketed.
     */
    public boolean isMonthMode = true;
    /**
     * True shows the bar charts with the group list, false the pie chart with the category list;
     * reloadCurrentRange uses it to pick the load path.
     */
    public boolean isExpanded = true;
    /**
     * 0 draws balance and debt as grouped bars (set only in year mode while expanded), 1 plots the
     * balance side and 2 the debt side; any value other than 1 makes the pie path use debt items.
     */
    public int chartMode = 2;

    public TransactionFragment() {
        initRefreshConfig();
    }

    /**
     * Wraps the cached or freshly fetched transactions of one range in a ValueHolder3 so the
     * pie-path task can return them.
     */
    private ValueHolder3<List<TransactionVo>> loadTransactions(long startTime, long endTime)
            throws Exception {
        return ValueHolder3.of(getTransactionsBetween(startTime, endTime));
    }

    /**
     * Warms transactionCache for every current group and, with two or more groups, also for their
     * combined span; its only caller subscribes a plain BaseObserver to the holder it returns.
     */
    private ValueHolder3<List<TransactionVo>> loadAllCardTransactions()
            throws Exception {
        // With no groups nothing is fetched and the holder carries null.
        if (CollectionUtils2.isCollectionEmpty(navGroups)) {
            return ValueHolder3.of(null);
        }
        // Iterates a copy, since navGroups can be replaced by loadGroupsForRange or cleared by
        // toggleHeaderExpanded while this runs.
        List<AllCardNavTransGroupVo> copy = new ArrayList<>(navGroups);
        List<TransactionVo> result = new ArrayList<>();
        for (NavTransGroupVo navGroup : copy) {
            result.addAll(getTransactionsBetween(
                    navGroup.getStartTime(),
                    navGroup.getEndTime()));
        }
        // One group needs no extra entry because its own key already matches the span it covers.
        // Example: groups 1000-1999 and 2000-2999 add the key "1000-2999" holding both lists.
        if (copy.size() > 1) {
            // the combined list is cached under the key of the whole range
            AllCardNavTransGroupVo first = copy.get(0);
            AllCardNavTransGroupVo last = copy.get(copy.size() - 1);
            String key = first.getStartTime()
                    + "-" + last.getEndTime();
            transactionCache.put(key, result);
        }
        return ValueHolder3.of(result);
    }

    /**
     * Collapsed layout: hides both bar charts and their slide layouts, shows the pie slide layout,
     * and keeps the pie chart invisible but laid out and the empty view hidden until
     * showPieChartData decides which of the two to show.
     */
    public final void showHeaderChartsHidden() {
        ViewUtils.hide(twoBarChart);
        ViewUtils.hide(barChart);
        ViewUtils.hide(barSlideLayout);
        ViewUtils.hide(twoBarSlideLayout);
        ViewUtils.show(pieSlideLayout);
        ViewUtils.makeInvisible(pieChart);
        ViewUtils.hide(pieEmptyView);
    }

    /**
     * Group-path task body: resolves earliestTime, fills navGroups from groupCache or the
     * provider, then warms transactionCache; the holder it returns always carries null and the
     * success callback reads navGroups instead.
     */
    private ValueHolder3<List<TransactionVo>> loadGroupsForRange(long startTime, long endTime)
            throws Exception {
        // Runs only while earliestTime is 0 or less; if no transaction exists it stays 0 and the
        // provider is asked again on the next load.
        if (earliestTime <= 0) {
            TransactionVo earliest = ProviderLocator
                    .getAccountProvider()
                    .getTheEarliestTransaction();
            if (earliest != null) {
                earliestTime = earliest.getTradeTime();
            }
        }
        // Same "start-end" key format as transactionCache, e.g. "1000-2999".
        String cacheKey = startTime + "-" + endTime;
        List<AllCardNavTransGroupVo> cachedGroups = groupCache.get(cacheKey);
        if (cachedGroups != null) {
            // A copy, so later changes to navGroups, such as navGroups.clear() in
            // toggleHeaderExpanded, leave the cached list intact; the cache likewise stores a copy
            // of the provider list.
            navGroups = new ArrayList<>(cachedGroups);
        } else {
            navGroups = ProviderLocator
                    .getAccountProvider()
                    .listAllCardNavTransGroupVo(startTime, endTime);
            groupCache.put(cacheKey, new ArrayList<>(navGroups));
        }
        // Starts a separate task for the per-group lists without waiting for it.
        loadAllCardTransactionsAsync();
        // Fetches the whole range here so that buildBarChartData, called from onSuccess in month
        // mode, finds it in transactionCache; the returned list itself is dropped.
        getTransactionsBetween(startTime, endTime);
        return ValueHolder3.of(null);
    }

    /**
     * Runs loadGroupsForRange through TaskScheduler and, on success, rebuilds the group list, the
     * header totals, the date buttons and the bar chart for the same startTime and endTime.
     */
    public final void loadGroupsAsync(long startTime, long endTime) {
        TaskScheduler.runAsync(() -> loadGroupsForRange(startTime, endTime))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so cancelPendingLoad can stop this load when a newer one starts.
                        listDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (billAdapter == null) {
                            // Created on the first success only; its loader lambda lets the
                            // adapter fetch each group's transactions through the shared cache.
                            billAdapter = new TransactionGroupAdapter(context, navGroups,
                                    (start, end) -> getTransactionsBetween(start, end));
                            billListView.setAdapter(billAdapter);
                        } else {
                            billAdapter.updateGroups(navGroups, isMonthMode);
                        }
                        if (isMonthMode) {
                            // The expand listener is removed while every group is expanded, since
                            // collapseOtherGroups would otherwise collapse the others on each
                            // expansion; it is restored right after the loop.
                            billListView.setOnGroupExpandListener(null);
                            for (int i = 0; i < billAdapter.getGroupCount(); i++) {
                                billListView.expandGroup(i);
                            }
                            billListView.setOnGroupExpandListener(
                                    TransactionFragment.this::collapseOtherGroups);
                        } else {
                            // Year mode starts with every group collapsed.
                            for (int i = 0; i < billAdapter.getGroupCount(); i++) {
                                billListView.collapseGroup(i);
                            }
                        }
                        // Header totals are the sums of every group's inflow and outflow amounts;
                        // with no groups both show the formatted zero.
                        BigDecimal totalBalance = BigDecimal.ZERO;
                        BigDecimal totalDebt = BigDecimal.ZERO;
                        for (NavTransGroupVo group : navGroups) {
                            totalBalance = totalBalance.add(group.getInflowAmount());
                            totalDebt = totalDebt.add(group.getOutflowAmount());
                        }
                        balanceValueText.setText(MoneyFormatUtil.formatAmount(totalBalance));
                        debtValueText.setText(MoneyFormatUtil.formatAmount(totalDebt));
                        // The bar chart is built last, once navGroups and the cache have been
                        // filled by the task.
                        updateDateButtons();
                        buildBarChartData(startTime, endTime);
                    }
                });
    }

    /**
     * Fire-and-forget: no handle is kept, so cancelPendingLoad and disposeChartLoad do not stop
     * it; what it leaves behind are the transactionCache entries written by
     * loadAllCardTransactions.
     */
    public final void loadAllCardTransactionsAsync() {
        TaskScheduler.runAsync(TransactionFragment.this::loadAllCardTransactions)
                .subscribe(new BaseObserver<>());
    }

    /**
     * Pie-path load: buckets the range's transactions by category for each side, updates the
     * header totals, and fills the category list and the pie chart for the side chartMode selects.
     */
    public final void loadTransactionsAsync(long startTime, long endTime) {
        // Both pending loads are stopped first so a slower older load cannot redraw over this one.
        cancelPendingLoad();
        disposeChartLoad();
        TaskScheduler.runAsync(() -> loadTransactions(startTime, endTime))
                .subscribe(new BaseObserver<ValueHolder3<List<TransactionVo>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Stored so disposeChartLoad can dispose this load.
                        chartDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(ValueHolder3<List<TransactionVo>> result) {
                        updateDateButtons();
                        BigDecimal totalBalance = BigDecimal.ZERO;
                        BigDecimal totalDebt = BigDecimal.ZERO;
                        Map<String, List<TransactionVo>> balanceMap = new HashMap<>();
                        Map<String, List<TransactionVo>> debtMap = new HashMap<>();
                        for (TransactionVo tran : result.get()) {
                            // Transactions whose type isValidBalanceChangeType accepts are left
                            // out of totals and buckets, as are those without a category.
                            if (TransactionRecord.isValidBalanceChangeType(tran.getTransType())) {
                                continue;
                            }
                            if (tran.getCategory() == null) {
                                continue;
                            }
                            Map<String, List<TransactionVo>> targetMap;
                            // Types 0 and 3 count toward the debt side and every other type toward
                            // the balance side; buildBarChartData uses the same split.
                            if (tran.getTransType() == 0
                                    || tran.getTransType() == 3) {
                                totalDebt = totalDebt.add(BigDecimal.valueOf(tran.getAmount()));
                                targetMap = debtMap;
                            } else {
                                totalBalance = totalBalance.add(BigDecimal.valueOf(tran.getAmount()));
                                targetMap = balanceMap;
                            }
                            // Bucket key is the categoryText when non-empty, otherwise the
                            // category name, so transactions with the same text share one bucket
                            // even under different categories.
                            String categoryName = StringUtils.isEmpty(tran.getCategoryText())
                                    ? tran.getCategory().getName()
                                    : tran.getCategoryText();
                            List<TransactionVo> bucket = targetMap.get(categoryName);
                            if (bucket == null) {
                                bucket = new ArrayList<>();
                                targetMap.put(categoryName, bucket);
                            }
                            bucket.add(tran);
                        }
                        // Each bucket becomes one StatItem: expenseAmount holds the bucket sum,
                        // incomeAmount the side total that showPieChartData passes to
                        // ChartUtils.calcPercent with it, displayText the transaction count plus a
                        // suffix, and unit the icon name of the first transaction's category.
                        List<StatItem> balanceItems = new ArrayList<>();
                        List<StatItem> debtItems = new ArrayList<>();
                        for (Map.Entry<String, List<TransactionVo>> entry : balanceMap.entrySet()) {
                            StatItem item = new StatItem();
                            item.setCode(entry.getKey());
                            BigDecimal amount = BigDecimal.ZERO;
                            for (TransactionVo tran : entry.getValue()) {
                                amount = amount.add(BigDecimal.valueOf(tran.getAmount()));
                            }
                            item.setExpenseAmount(amount);
                            item.setIncomeAmount(totalBalance);
                            item.setName(entry.getKey());
                            item.setDisplayText(
                                    entry.getValue()
                                            .size() + "笔");
                            // count is 1 for balance items here and 0 for the debt items built
                            // below.
                            item.setCount(1);
                            if (entry.getValue()
                                    .size() > 0
                                    && entry.getValue()
                                    .get(0)
                                    .getCategory() != null) {
                                item.setUnit(
                                        entry.getValue()
                                                .get(0)
                                                .getCategory()
                                                .getTempIconName());
                            }
                            balanceItems.add(item);
                        }
                        for (Map.Entry<String, List<TransactionVo>> entry : debtMap.entrySet()) {
                            StatItem item = new StatItem();
                            item.setCode(entry.getKey());
                            BigDecimal amount = BigDecimal.ZERO;
                            for (TransactionVo tran : entry.getValue()) {
                                amount = amount.add(BigDecimal.valueOf(tran.getAmount()));
                            }
                            item.setName(entry.getKey());
                            item.setExpenseAmount(amount);
                            item.setIncomeAmount(totalDebt);
                            item.setDisplayText(
                                    entry.getValue()
                                            .size() + "笔");
                            item.setCount(0);
                            if (entry.getValue()
                                    .size() > 0
                                    && entry.getValue()
                                    .get(0)
                                    .getCategory() != null) {
                                item.setUnit(
                                        entry.getValue()
                                                .get(0)
                                                .getCategory()
                                                .getTempIconName());
                            }
                            debtItems.add(item);
                        }
                        balanceValueText.setText(MoneyFormatUtil.formatAmount(totalBalance));
                        debtValueText.setText(MoneyFormatUtil.formatAmount(totalDebt));
                        // Orders items from the largest bucket sum down, comparing their double
                        // values.
                        Comparator<StatItem> comparator = new Comparator<StatItem>() {
                            @Override
                            public int compare(StatItem first, StatItem second) {
                                return first.getExpenseAmount().doubleValue() > second.getExpenseAmount().doubleValue() ? -1 : 1;
                            }
                        };
                        Collections.sort(balanceItems, comparator);
                        Collections.sort(debtItems, comparator);
                        // Copies of the first five items after sorting, or the whole list when
                        // shorter. Example: 7 debt categories give a 5-item top list, all 7 rows
                        // in the category list, and a placeholder slice in showPieChartData for
                        // the other two.
                        List<StatItem> balanceTop5 = new ArrayList<>(
                                balanceItems.subList(
                                        0,
                                        Math.min(balanceItems.size(), 5)));
                        List<StatItem> debtTop5 = new ArrayList<>(
                                debtItems.subList(
                                        0,
                                        Math.min(debtItems.size(), 5)));
                        // chartMode 1 shows balance items; 2, and 0 left over after collapsing the
                        // year two-bar view, show debt items.
                        if (chartMode == 1) {
                            categoryRecyclerView.setAdapter(
                                    new CategoryRecyclerAdapter(
                                            context,
                                            balanceItems));
                            showPieChartData(balanceItems, balanceTop5);
                        } else {
                            categoryRecyclerView.setAdapter(
                                    new CategoryRecyclerAdapter(
                                            context,
                                            debtItems));
                            showPieChartData(debtItems, debtTop5);
                        }
                    }
                });
    }

    /**
     * Builds the bar series for the current range: in month mode one sum per day from the cached
     * transactions, in year mode one slot per month from navGroups, then hands them to the single
     * or grouped bar chart.
     */
    public final void buildBarChartData(long startTime, long endTime) {
        if (isMonthMode) {
            // one bar per day of the month
            List<BigDecimal> balanceSums = new ArrayList<>();
            List<BigDecimal> debtSums = new ArrayList<>();
            // Slot count comes from the month of endTime, e.g. 30 slots for a 30-day month.
            for (int day = 0; day < DateUtils.getDaysInMonth(endTime); day++) {
                balanceSums.add(BigDecimal.ZERO);
                debtSums.add(BigDecimal.ZERO);
            }
            List<TransactionVo> trans = getTransactionsBetween(startTime, endTime);
            for (int i = 0; i < trans.size(); i++) {
                TransactionVo tran = trans.get(i);
                // Day of month turned into a 0-based slot index: a transaction on the 15th lands
                // in slot 14 and is later drawn at x 15.
                int day = DateUtils.getDayOfMonthField(tran.getTradeTime()) - 1;
                // Days beyond the slot count and transactions isCnyTransaction rejects are
                // skipped, so only the remaining amounts reach the bars.
                if (day >= debtSums.size() || !TransactionService.getInstance()
                        .isCnyTransaction(tran)) {
                    continue;
                }
                int category = tran.getTransType();
                BigDecimal amount = BigDecimal.valueOf(tran.getAmount());
                if (TransactionRecord.isValidBalanceChangeType(category)) {
                    continue;
                }
                if (category == 0 || category == 3) {
                    debtSums.set(day, debtSums
                            .get(day)
                            .add(amount));
                } else {
                    balanceSums.set(day, balanceSums
                            .get(day)
                            .add(amount));
                }
            }
            // chartMode 2 plots debt sums with isBalance false; any other value plots balance sums
            // with isBalance true.
            boolean showDebt = (chartMode == 2);
            showBarChartData(showDebt ? debtSums : balanceSums, !showDebt);
            return;
        }
        // one bar per month of the year
        List<BigDecimal> balanceSums = new ArrayList<>();
        List<BigDecimal> debtSums = new ArrayList<>();
        // Months without a group keep a zero amount.
        for (int month = 0; month < 12; month++) {
            balanceSums.add(BigDecimal.ZERO);
            debtSums.add(BigDecimal.ZERO);
        }
        for (int i = 0; i < navGroups.size(); i++) {
            NavTransGroupVo group = navGroups.get(i);
            // The slot comes from DateUtils.getMonth of the group's end time and must be within 0
            // to 11; set replaces rather than adds, so of two groups in one month the later one
            // wins.
            int index = DateUtils.getMonth(group.getEndTime());
            balanceSums.set(index, group.getInflowAmount());
            debtSums.set(index, group.getOutflowAmount());
        }
        // chartMode 0 draws both series grouped; below, 1 plots balance sums with isBalance true
        // and 2 plots debt sums with isBalance false.
        if (chartMode == 0) {
            showTwoBarChartData(balanceSums, debtSums);
            return;
        }
        boolean showDebt = (chartMode == 1);
        showBarChartData(showDebt ? balanceSums : debtSums, showDebt);
    }

    /**
     * Group-path entry point: stops any pending load of either path before starting
     * loadGroupsAsync.
     */
    public final void refreshData(long startTime, long endTime) {
        cancelPendingLoad();
        disposeChartLoad();
        loadGroupsAsync(startTime, endTime);
    }

    /**
     * Cancels the group load through TaskScheduler.cancel; the pie-path handle is disposed
     * separately by disposeChartLoad.
     */
    public final void cancelPendingLoad() {
        TaskScheduler.cancel(listDisposable);
    }

    @Override
    public String[] getExtraEventNames() {
        // Event names this fragment asks the base class to deliver; handleEvent reacts to every
        // one of them the same way.
        return new String[]{
                "com.beltezo.sms.deleteTransaction",
                "com.beltezo.sms.updateTransaction",
                "com.beltezo.sms.updateAccount",
                "com.beltezo.sms.deleteAccount",
                "com.beltezo.sms.ebankImportFinish",
                "com.beltezo.sms.updateAccountAssets"
        };
    }

    @Override
    public void onLazyLoad() {
        // Only clears the first-load flag; the first data load is started by updateMonthView from
        // onViewCreated.
        if (isPrepared() && isFirstLoad()) {
            setFirstLoad(false);
        }
    }

    @Override
    public void handleEvent(String eventName, Bundle extras) {
        TLogWrapper.logTagged("TransactionFragment", "TransactionFragment dataRefresh: " + eventName);
        // Both caches are emptied before reloading, otherwise the reload would be served the lists
        // from before the change.
        transactionCache.clear();
        groupCache.clear();
        refreshAfterDataChange();
    }

    /**
     * Reloads the current range on the path matching isExpanded; reloadCurrentRange behaves the
     * same way.
     */
    public final void refreshAfterDataChange() {
        if (isExpanded) {
            refreshData(rangeStart, rangeEnd);
        } else {
            loadTransactionsAsync(rangeStart, rangeEnd);
        }
    }

    /**
     * The expanded view reloads groups and bars, the collapsed view reloads the pie data; both
     * read the current rangeStart and rangeEnd, so updateDateRange must run first.
     */
    public final void reloadCurrentRange() {
        if (isExpanded) {
            refreshData(rangeStart, rangeEnd);
            return;
        }
        loadTransactionsAsync(rangeStart, rangeEnd);
    }

    /**
     * Returns the provider list for one range, consulting transactionCache first; callers include
     * both task bodies, the adapter loader and buildBarChartData.
     */
    public final List<TransactionVo> getTransactionsBetween(long startTime, long endTime) {
        // cached per "start-end" range
        String cacheKey = startTime + "-" + endTime;
        // Hits are tested by a non-null value, so a null provider result is stored but fetched
        // again next time, while an empty list is reused.
        if (transactionCache.get(cacheKey) != null) {
            return transactionCache.get(cacheKey);
        }
        List<TransactionVo> trans = ProviderLocator
                .getAccountProvider()
                .listAllCardTransactionBetween(startTime, endTime);
        transactionCache.put(cacheKey, trans);
        return trans;
    }

    /**
     * Disposes the pie-path load if it is still running; null or already disposed handles are left
     * alone.
     */
    public final void disposeChartLoad() {
        if (chartDisposable != null && !chartDisposable.isDisposed()) {
            chartDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(
            View rootView,
            Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Order matters: views are bound before initViews configures them, listeners attach to the
        // configured views, and updateMonthView starts the first load only once all of them exist.
        bindViews(rootView);
        initViews(rootView);
        bindListeners();
        // rangeStart and rangeEnd are still 0 here, so updateMonthView computes the current
        // month's range before loading.
        updateMonthView();
    }

    public final void bindViews(View rootView) {
        billListView = rootView.findViewById(R.id.bill_month_elv);
        // Inflated with billListView as parent for layout parameters but not attached; initViews
        // adds it as a list header.
        headerView = LayoutInflater.from(context).inflate(R.layout.asset_transaction_header, billListView, false);
        balanceValueText = headerView.findViewById(R.id.asset_balance_value_tv);
        debtValueText = headerView.findViewById(R.id.asset_debt_value_tv);
        balanceHeaderLayout = headerView.findViewById(R.id.asset_account_balance_header_ll);
        debtHeaderLayout = headerView.findViewById(R.id.asset_account_debt_header_ll);
        balanceCheckBox = headerView.findViewById(R.id.asset_amount_tv);
        debtCheckBox = headerView.findViewById(R.id.asset_payout_tv);
        detailTipsView = headerView.findViewById(R.id.trans_header_detail_tips_fl);
        pieChart = headerView.findViewById(R.id.trans_header_pie_chart);
        pieSlideLayout = headerView.findViewById(R.id.trans_header_pie_chart_slide_layout);
        pieEmptyView = headerView.findViewById(R.id.trans_header_pie_chart_empty_fl);
        barChart = headerView.findViewById(R.id.trans_header_bar_chart);
        barSlideLayout = headerView.findViewById(R.id.trans_header_bar_chart_slide_layout);
        twoBarChart = headerView.findViewById(R.id.trans_header_two_bar_chart);
        twoBarSlideLayout = headerView.findViewById(R.id.trans_header_two_bar_chart_slide_layout);
        // Inflated the same way; toggleHeaderExpanded later keeps it attached only while the view
        // is collapsed.
        categoryHeaderView = LayoutInflater.from(context).inflate(R.layout.asset_transaction_category_header, billListView, false);
        categoryRecyclerView = categoryHeaderView.findViewById(R.id.trans_category_rv);
        dateLeftImage = rootView.findViewById(R.id.asset_date_switch_left_img);
        dateRightImage = rootView.findViewById(R.id.asset_date_switch_right_img);
        dateContentText = rootView.findViewById(R.id.asset_date_switch_date_content_tv);
        monthSwitchView = rootView.findViewById(R.id.asset_date_switch_month);
        yearSwitchView = rootView.findViewById(R.id.asset_date_switch_year);
        chartSwitchText = rootView.findViewById(R.id.asset_date_switch_chart_switch_img);
    }

    public final void initViews(View rootView) {
        // Both headers are attached at start; the first toggleHeaderExpanded call removes the
        // category header and re-adds it only when collapsing.
        billListView.addHeaderView(headerView);
        billListView.addHeaderView(categoryHeaderView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Auto-measure plus disabled nested scrolling let the RecyclerView size itself to all its
        // rows inside the list header, so the outer list does the scrolling.
        layoutManager.setAutoMeasureEnabled(true);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        // These locals find the same views already held by the balanceCheckBox and debtCheckBox
        // fields.
        CheckBox balanceCheckBox = headerView.findViewById(R.id.asset_amount_tv);
        CheckBox debtCheckBox = headerView.findViewById(R.id.asset_payout_tv);
        balanceCheckBox.setText("流入");
        debtCheckBox.setText("流出");
        // The typeface is loaded from the app assets and applied to both total amounts.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Sui-Fenritra-Bold.otf");
        balanceValueText.setTypeface(typeface);
        debtValueText.setTypeface(typeface);
        Drawable leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_asset_date_left);
        // Both arrow icons pass through ImageEffectUtils.createFadedDrawable before display.
        dateLeftImage.setImageDrawable(ImageEffectUtils.createFadedDrawable(leftIcon));
        Drawable rightIcon = ContextCompat.getDrawable(context, R.drawable.ic_asset_date_right);
        dateRightImage.setImageDrawable(ImageEffectUtils.createFadedDrawable(rightIcon));
        setupPieChart();
        setupBarChart(barChart);
        setupBarChart(twoBarChart);
        // Starts in the single-bar layout, matching the defaults isExpanded true, isMonthMode true
        // and chartMode 2.
        showBarChartsOnly();
    }

    public final void bindListeners() {
        billListView.setOnChildClickListener(
                (parent, v, groupPosition, childPosition, id) -> onBillChildClick(
                        parent,
                        v,
                        groupPosition,
                        childPosition,
                        id));
        // Expanding a group collapses the others; loadGroupsAsync briefly removes this listener
        // while it expands every group in month mode.
        billListView.setOnGroupExpandListener(TransactionFragment.this::collapseOtherGroups);
        // Group clicks are handled by toggleGroup, whose true return stops the list's own
        // handling.
        billListView.setOnGroupClickListener(
                (parent, v, groupPosition, id) -> toggleGroup(
                        parent,
                        v,
                        groupPosition,
                        id));
        // consumeTouch returns true, so the RecyclerView never processes touches itself.
        categoryRecyclerView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // A right swipe moves like the right arrow and a left swipe like the left arrow;
        // setLeftNavEnabled and setRightNavEnabled toggle the slide directions together with the
        // arrows.
        SlideLayout.SlideListener slideListener = new SlideLayout.SlideListener() {
            @Override
            public void onSwipeRight(View view) {
                moveToPreviousPeriod();
            }

            @Override
            public void onSwipeLeft(View view) {
                moveToNextPeriod();
            }
        };
        pieSlideLayout.setSlideListener(slideListener);
        barSlideLayout.setSlideListener(slideListener);
        twoBarSlideLayout.setSlideListener(slideListener);
        balanceHeaderLayout.setOnClickListener(this);
        debtHeaderLayout.setOnClickListener(this);
        dateLeftImage.setOnClickListener(this);
        dateRightImage.setOnClickListener(this);
        monthSwitchView.setOnClickListener(this);
        yearSwitchView.setOnClickListener(this);
        chartSwitchText.setOnClickListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.asset_account_transaction_fragment,
                container,
                false);
    }

    /**
     * Stops both loads and drops both caches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPendingLoad();
        disposeChartLoad();
        transactionCache.clear();
        groupCache.clear();
    }

    /**
     * Opens the SMS detail for a tapped transaction with an SMS id; always returns false, so the
     * list's default click handling still runs.
     */
    private boolean onBillChildClick(
            ExpandableListView parent,
            View v,
            int groupPosition,
            int childPosition,
            long id) {
        TransactionVo child = billAdapter.getChild(groupPosition, childPosition);
        // Transactions whose memo the account provider reports as manually set or auto-repay open
        // nothing.
        boolean isManuallyOrAutoRepay = ProviderLocator
                .getAccountProvider()
                .isManuallySetByMemo(child.getMemo())
                || ProviderLocator
                .getAccountProvider()
                .isAutoRepayByMemo(child.getMemo());
        if (isManuallyOrAutoRepay) {
            return false;
        }
        // A smsId of 0 opens nothing; otherwise the list row id is passed to
        // SmsDetailActivity.navigateTo together with -1.
        if (billAdapter
                .getChild(groupPosition, childPosition)
                .getSmsId()
                != 0) {
            SmsDetailActivity.navigateTo(context, id, -1);
        }
        return false;
    }

    /**
     * Runs after a group expands; when the given group reports expanded, every other group is
     * collapsed, so only one stays open.
     */
    private void collapseOtherGroups(int groupPosition) {
        for (int i = 0; i < billAdapter.getGroupCount(); i++) {
            if (groupPosition == i) {
                continue;
            }
            if (billListView.isGroupExpanded(groupPosition)) {
                billListView.collapseGroup(i);
            }
        }
    }

    /**
     * Toggles the group itself, expanding without animation, and returns true to mark the click
     * handled.
     */
    public static boolean toggleGroup(
            ExpandableListView parent,
            View v,
            int groupPosition,
            long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        return true;
    }

    /**
     * Touch listener that marks every event as handled.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Flips between the expanded bar view and the collapsed pie view and reloads the current range
     * for the new view.
     */
    public final void toggleHeaderExpanded() {
        isExpanded = !isExpanded;
        // Removed on every toggle and re-added only for the collapsed view, so the category header
        // is never attached twice.
        billListView.removeHeaderView(categoryHeaderView);
        if (isExpanded) {
            // In year mode the expanded view always uses the grouped two-bar chart; month mode
            // keeps chartMode 1 or 2.
            if (!isMonthMode) {
                chartMode = 0;
            }
            ViewUtils.show(detailTipsView);
            if (chartMode == 0) {
                hideHeaderViews();
                showExpandedHeaderControls();
            } else {
                showBarChartsOnly();
                showCollapsedHeaderControls();
            }
            refreshData(rangeStart, rangeEnd);
        } else {
            ViewUtils.hide(detailTipsView);
            billListView.addHeaderView(categoryHeaderView);
            showHeaderChartsHidden();
            showCollapsedHeaderControls();
            // Clearing navGroups and notifying the adapter empties the group list; navGroups is a
            // copy, so groupCache keeps its entries.
            navGroups.clear();
            if (billAdapter != null) {
                billAdapter.notifyDataSetChanged();
            }
            // The collapsed view loads through the pie path.
            loadTransactionsAsync(rangeStart, rangeEnd);
        }
    }

    /**
     * Refreshes month navigation: fills the range if unset, recomputes monthStartTime, dims the
     * right arrow at offset 0, shows the date label and reloads.
     */
    public final void updateMonthView() {
        // On the first call both bounds are 0, so updateDateRange sets them from monthOffset or
        // yearOffset depending on isMonthMode.
        if (rangeStart <= 0 || rangeEnd <= 0) {
            updateDateRange();
        }
        monthStartTime = DateUtils.getMonthsAgoStartMillis(monthOffset);
        // At offset 0 the right arrow is disabled and drawn at 30% opacity; updateDateButtons
        // later applies the same rule to the swipe layouts too.
        if (monthOffset == 0) {
            dateRightImage.setEnabled(false);
            dateRightImage.setAlpha(0.3f);
        } else {
            dateRightImage.setEnabled(true);
            dateRightImage.setAlpha(1.0f);
        }
        // The label is formatted from rangeStart with a year-and-month pattern.
        dateContentText.setText(
                DateUtils.formatWithPattern(
                        rangeStart,
                        "yyyy年MM月"));
        reloadCurrentRange();
    }

    /**
     * Year counterpart of updateMonthView; it also makes the left arrow visible.
     */
    public final void updateYearView() {
        if (rangeStart <= 0 || rangeEnd <= 0) {
            updateDateRange();
        }
        yearStartTime = DateUtils.getYearsAgoStartMillis(yearOffset);
        if (yearOffset == 0) {
            dateRightImage.setEnabled(false);
            dateRightImage.setAlpha(0.3f);
        } else {
            dateRightImage.setEnabled(true);
            dateRightImage.setAlpha(1.0f);
        }
        ViewUtils.show(dateLeftImage);
        dateContentText.setText(
                DateUtils.formatWithPattern(
                        rangeStart,
                        "yyyy年"));
        reloadCurrentRange();
    }

    /**
     * Sets both navigation sides for the current mode: left is off when the period start is before
     * earliestTime, right is off at an offset of 0 or less. Example: monthOffset 0 in month mode
     * disables the right arrow and right swipe.
     */
    public final void updateDateButtons() {
        // no navigation past the earliest transaction or into the future
        boolean leftDisabled = monthStartTime < earliestTime
                && isMonthMode
                || yearStartTime < earliestTime && !isMonthMode;
        if (leftDisabled) {
            setLeftNavEnabled(false);
        } else {
            setLeftNavEnabled(true);
        }
        boolean rightDisabled = monthOffset <= 0 && isMonthMode
                || yearOffset <= 0 && !isMonthMode;
        if (rightDisabled) {
            setRightNavEnabled(false);
        } else {
            setRightNavEnabled(true);
        }
    }

    /**
     * Keeps the left arrow and the left slide of all three slide layouts in step, dimming the
     * arrow to 30% when off.
     */
    public final void setLeftNavEnabled(boolean enabled) {
        dateLeftImage.setEnabled(enabled);
        pieSlideLayout.setSlideLeftEnable(enabled);
        barSlideLayout.setSlideLeftEnable(enabled);
        twoBarSlideLayout.setSlideLeftEnable(enabled);
        if (enabled) {
            dateLeftImage.setAlpha(1.0f);
        } else {
            dateLeftImage.setAlpha(0.3f);
        }
    }

    /**
     * Right-side counterpart of setLeftNavEnabled, gating the right arrow and the right slide of
     * all three layouts.
     */
    public final void setRightNavEnabled(boolean enabled) {
        dateRightImage.setEnabled(enabled);
        pieSlideLayout.setSlideRightEnable(enabled);
        barSlideLayout.setSlideRightEnable(enabled);
        twoBarSlideLayout.setSlideRightEnable(enabled);
        if (enabled) {
            dateRightImage.setAlpha(1.0f);
        } else {
            dateRightImage.setAlpha(0.3f);
        }
    }

    /**
     * Turns the current offset into rangeStart and rangeEnd: in month mode the month start, also
     * stored in monthStartTime, up to that month's end; in year mode the year start, stored in
     * yearStartTime, up to an end chosen below.
     */
    public final void updateDateRange() {
        if (!isMonthMode) {
            rangeStart = yearStartTime = DateUtils.getYearsAgoStartMillis(yearOffset);
            long now = System.currentTimeMillis();
            // the current year ends at the end of the current month
            if (DateUtils.getYear(now) == DateUtils.getYear(rangeStart)) {
                rangeEnd = DateUtils.getMonthEndOfMillis(now);
            } else {
                rangeEnd = DateUtils.getYearEndMillisOf(rangeStart);
            }
            return;
        }
        monthStartTime = DateUtils.getMonthsAgoStartMillis(monthOffset);
        rangeStart = monthStartTime;
        rangeEnd = DateUtils.getMonthEndOfMillis(rangeStart);
    }

    /**
     * Handles the right arrow and right swipe: lowers the offset, recomputes the range, starts the
     * reload and updates the label, then updateDateButtons sets both sides from the new state.
     */
    public final void moveToPreviousPeriod() {
        // A disabled left side is switched on here; updateDateButtons at the end recomputes both
        // sides anyway.
        if (!dateLeftImage.isEnabled()) {
            setLeftNavEnabled(true);
        }
        if (isMonthMode) {
            monthOffset--;
            // Range first, then reload, since reloadCurrentRange reads rangeStart and rangeEnd;
            // the label is set once the load has been started.
            updateDateRange();
            reloadCurrentRange();
            dateContentText.setText(
                    DateUtils.formatWithPattern(
                            rangeStart,
                            "yyyy年MM月"));
        } else {
            yearOffset--;
            updateDateRange();
            reloadCurrentRange();
            dateContentText.setText(
                    DateUtils.formatWithPattern(
                            rangeStart,
                            "yyyy年"));
        }
        updateDateButtons();
    }

    /**
     * Handles the left arrow and left swipe: raises the offset and otherwise mirrors
     * moveToPreviousPeriod.
     */
    public final void moveToNextPeriod() {
        if (!dateRightImage.isEnabled()) {
            setRightNavEnabled(true);
        }
        if (isMonthMode) {
            monthOffset++;
            updateDateRange();
            reloadCurrentRange();
            dateContentText.setText(
                    DateUtils.formatWithPattern(
                            rangeStart,
                            "yyyy年MM月"));
        } else {
            yearOffset++;
            updateDateRange();
            reloadCurrentRange();
            dateContentText.setText(
                    DateUtils.formatWithPattern(
                            rangeStart,
                            "yyyy年"));
        }
        updateDateButtons();
    }

    /**
     * Shared setup for the single and grouped bar charts: no zoom or scaling, no description or
     * legend, hidden y axes starting at 0, undrawn x labels, and a TransMarkerView as marker.
     */
    public final void setupBarChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setTouchEnabled(true);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(63);
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        // These offsets leave room above and below the bars; showBarChartData and
        // showTwoBarChartData override the top, left and right ones per draw.
        chart.setExtraOffsets(13f, 40f, 13f, 40f);
        chart.setMinOffset(0f);
        chart.setDrawGridBackground(false);
        chart.setXAxisLableTextColor(context.getResources()
                .getColor(R.color.C3));
        chart.setXAxisLableTextOffset(
                chart.getXAxisLableTextOffset() + DimensionUtil.dipToPx(context, 2.0f));
        chart.setSelectionTextColor(context.getResources()
                .getColor(R.color.C1));
        chart.setSelectionTextSize(DimensionUtil.dipToPx(context, 11.0f));
        chart.setSelectionTextOffset(DimensionUtil.dipToPx(context, 30.0f));
        chart.setSelectionCircleRadius(DimensionUtil.dipToPx(context, 7.6f));
        chart.setSelectionCircleBgColor(context.getResources()
                .getColor(R.color.asset_chart_bar_selected_shadow_bg_color));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are off, but the formatter still maps an x value to its integer text, e.g. 15.0
        // to "15".
        xAxis.setDrawLabels(false);
        xAxis.setLabelCount(12);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(
                new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(
                            float value,
                            AxisBase axis) {
                        return String.valueOf((int) value);
                    }
                });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // A minimum of 0 fits the bar heights, which are always absolute amounts.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
        new ChartConfig();
        // Each chart gets its own marker view bound to it.
        TransMarkerView markerView = new TransMarkerView(context);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    /**
     * Pie chart setup: percentage values, a transparent 40 radius hole, no rotation, no legend and
     * no tap highlighting.
     */
    public final void setupPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setExtraOffsets(8f, 8f, 8f, 13f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(255);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setOverlayOffset(DimensionUtil.dipToPx(context, 5.0f));
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(40f);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setSlidePadding(context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_13_dip));
    }

    /**
     * Draws the pie from the top items, each slice value a fraction of the side total; an empty
     * top list shows the empty view instead, and when items were left out a placeholder slice
     * fills the rest of the circle.
     */
    public final void showPieChartData(
            List<StatItem> allItems,
            List<StatItem> topItems) {
        // No items: the empty view is shown, the chart hidden, the slide layout reset and nothing
        // else drawn.
        if (CollectionUtils2.isCollectionEmpty(topItems)) {
            ViewUtils.show(pieEmptyView);
            ViewUtils.hide(pieChart);
            pieSlideLayout.reset();
            return;
        }
        ViewUtils.show(pieChart);
        ViewUtils.hide(pieEmptyView);
        pieSlideLayout.reset();
        List<PieEntry> pieEntries = new ArrayList<>();
        float totalPercent = 0f;
        int zeroCount = 0;
        for (StatItem statItem : topItems) {
            // Each item's share comes from ChartUtils.calcPercent of its bucket sum and the side
            // total; the PieEntry is built from the slice value, the raw share and the item name.
            float percent = ChartUtils.calcPercent(
                    statItem.getExpenseAmount(),
                    statItem.getIncomeAmount(),
                    false);
            // slices without a share still get a small visible value
            float sliceValue = 0.01f;
            if (percent <= 0f) {
                zeroCount++;
            } else {
                sliceValue = percent;
            }
            totalPercent += sliceValue;
            PieEntry pieEntry = new PieEntry(
                    sliceValue,
                    percent,
                    statItem.getName());
            pieEntries.add(pieEntry);
        }
        // For each zero-share slice one entry, taken in order from the largest item, loses 0.01 if
        // it stays at 0.33 or more; the counter drops either way and totalPercent is not updated
        // here.
        for (Entry entry : pieEntries) {
            if (zeroCount <= 0) {
                break;
            }
            float value = entry.getY() - 0.01f;
            if (value >= 0.33f) {
                entry.setY(value);
            }
            zeroCount--;
        }
        // If the values still sum above 1.0, diff is taken off the first entry that stays at or
        // above 0.33 and totalPercent is lowered by it. Example: shares 0.6, 0.4 and 0 give 0.6,
        // 0.4 and 0.01, total 1.01; the loop above lowers 0.6 to 0.59, then this step lowers it to
        // 0.58.
        if (totalPercent > 1.0f) {
            float diff = totalPercent - 1.0f;
            for (Entry entry : pieEntries) {
                if (totalPercent <= 1.0f) {
                    break;
                }
                float value = entry.getY() - diff;
                if (value < 0.33f) {
                    continue;
                }
                entry.setY(value);
                totalPercent -= diff;
            }
        }
        // Only when items were cut off, the placeholder slice takes the remainder to 1.0. Example:
        // top values summing to 0.8 give a 0.2 placeholder with an empty label.
        if (topItems.size() < allItems.size()) {
            float value = Math.abs(1.0f - totalPercent);
            PieEntry emptySlice = new PieEntry(
                    value,
                    value,
                    "");
            emptySlice.setPlaceholder(true);
            pieEntries.add(emptySlice);
        }
        // ChartUtils.applyPieColors receives the entries, placeholder included, before the data
        // set is built.
        ChartUtils.applyPieColors(pieEntries);
        PieDataSet dataSet = new PieDataSet(
                pieEntries,
                "");
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextSize(0f);
        dataSet.setDrawValues(false);
        // chartMode 2 uses the ChartUtils colour arrays and every other mode the balance arrays
        // from IntArrays; slice values are not drawn in either case.
        if (chartMode == 2) {
            dataSet.setColors(ChartUtils.PRIMARY_COLORS);
            dataSet.setValueLineColors(ChartUtils.SECONDARY_COLORS);
            dataSet.setHighlightColors(ChartUtils.PRIMARY_COLORS);
            dataSet.setValueColor(IntArrays.DEBT_PIE_VALUE_COLOR);
        } else {
            dataSet.setColors(IntArrays.BALANCE_PIE_COLORS);
            dataSet.setValueLineColors(IntArrays.BALANCE_PIE_LINE_COLORS);
            dataSet.setHighlightColors(IntArrays.BALANCE_PIE_COLORS);
            dataSet.setValueColor(IntArrays.BALANCE_PIE_VALUE_COLOR);
        }
        dataSet.setMaxAngle(100.0f);
        dataSet.setValueLinePart(0.57f);
        dataSet.setValueLinePart2Length(2.2f);
        dataSet.setValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.parseColor("#666666"));
        pieChart.setData(data);
        pieChart.highlightValues(null);
        pieChart.animateX(750);
        pieChart.invalidate();
    }

    /**
     * Draws one series as single bars: x runs from 1 to the number of amounts, heights are
     * absolute values and the signed amount travels with each entry; one x value is highlighted.
     */
    public final void showBarChartData(
            List<BigDecimal> amounts,
            boolean isBalance) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Entry i takes the amount at index i-1; e.g. 12 monthly amounts give x values 1 to 12.
        for (int i = 1; i < amounts.size() + 1; i++) {
            BigDecimal amount = amounts.get(i - 1);
            entries.add(
                    new BarEntry(
                            i,
                            Math.abs(amount.floatValue()),
                            i,
                            amount.doubleValue()));
        }
        // ChartUtils.buildBarData reports the largest value and its position, which drive the
        // offsets and the highlight below.
        ChartRange range = ChartUtils.buildBarData(entries);
        int zeroCount = 0;
        // When every bar is about 0 the top offset grows to 88 and the highlight goes to the value
        // MathUtils.halveInt gives for the entry count; otherwise the offset is 40 and the
        // position of the largest value is highlighted.
        if (MathUtils.almostEqualDouble(range.getMaxValue(), 0.0)) {
            barChart.setExtraTopOffset(88f);
            zeroCount = MathUtils.halveInt(entries.size());
        } else {
            barChart.setExtraTopOffset(40f);
            zeroCount = range.getMaxPosition();
        }
        if (isMonthMode) {
            barChart.setExtraLeftOffset(13f);
            barChart.setExtraRightOffset(13f);
        } else {
            barChart.setExtraLeftOffset(4f);
            barChart.setExtraRightOffset(4f);
        }
        // One label per entry, replacing the 12 set in setupBarChart.
        barChart.getXAxis()
                .setLabelCount(entries.size());
        BarDataSet dataSet = new BarDataSet(
                entries,
                "");
        dataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setHighlightEnabled(false);
        data.setValueTextSize(10f);
        barChart.setData(data);
        // Bar width is 0.29 in month mode and 0.1 in year mode, set on the BarData after it was
        // handed to the chart.
        data.setBarWidth(isMonthMode ? 0.29f : 0.1f);
        // isBalance picks the balance or debt colour resources for normal, empty and selected bars
        // and for the axis text.
        if (isBalance) {
            dataSet.setNormalStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_normal_start_color));
            dataSet.setNormalStrokeColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_normal_start_color));
            dataSet.setNormalEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_normal_end_color));
            dataSet.setEmptyStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_empty_color));
            dataSet.setEmptyEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_empty_color));
            barChart.getXAxis()
                    .setTextColor(IntArrays.BALANCE_AXIS_TEXT_COLOR);
            dataSet.setSelectedStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_selected_start_color));
            dataSet.setSelectedEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_balance_selected_end_color));
        } else {
            dataSet.setNormalStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_normal_start_color));
            dataSet.setNormalStrokeColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_normal_start_color));
            dataSet.setNormalEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_normal_end_color));
            dataSet.setEmptyStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_empty_color));
            dataSet.setEmptyEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_empty_color));
            barChart.getXAxis()
                    .setTextColor(IntArrays.DEBT_AXIS_TEXT_COLOR);
            dataSet.setSelectedStartColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_selected_start_color));
            dataSet.setSelectedEndColor(context.getResources()
                    .getColor(R.color.asset_chart_bar_debt_selected_end_color));
        }
        // The chosen value is used as an x value in data set 0, matching entries that start at x
        // 1; no listener is called.
        barChart.highlightValue(zeroCount, 0, false);
        barChart.animateY(750);
    }

    /**
     * Draws balance and debt as grouped bars, one group per slot, and highlights both bars of one
     * group.
     */
    public final void showTwoBarChartData(
            List<BigDecimal> balances,
            List<BigDecimal> debts) {
        ArrayList<BarEntry> balanceEntries = new ArrayList<>();
        ArrayList<BarEntry> debtEntries = new ArrayList<>();
        for (int i = 1; i < balances.size() + 1; i++) {
            BigDecimal balance = balances.get(i - 1);
            balanceEntries.add(
                    new BarEntry(
                            i,
                            Math.abs(balance.floatValue()),
                            i,
                            balance.doubleValue()));
            BigDecimal debt = debts.get(i - 1);
            debtEntries.add(
                    new BarEntry(
                            i,
                            Math.abs(debt.floatValue()),
                            i,
                            debt.doubleValue()));
        }
        ChartRange range = ChartUtils.buildTwoBarData(
                balanceEntries,
                debtEntries);
        int zeroCount = 0;
        // As in showBarChartData, an all-zero range raises the top offset to 88, otherwise it is
        // 40.
        if (MathUtils.almostEqualDouble(range.getMaxValue(), 0.0)) {
            twoBarChart.setExtraTopOffset(88f);
            zeroCount = MathUtils.halveInt(balanceEntries.size());
        } else {
            twoBarChart.setExtraTopOffset(40f);
            // The position from ChartRange less one serves as the entry index for both highlights
            // below; the all-zero case uses halveInt of the entry count directly as that index.
            zeroCount = range.getMaxPosition() - 1;
        }
        // Fixed side offsets of 7, since the grouped chart is only drawn from the year path of
        // buildBarChartData.
        twoBarChart.setExtraLeftOffset(7f);
        twoBarChart.setExtraRightOffset(7f);
        BarDataSet balanceDataSet = new BarDataSet(
                balanceEntries,
                "");
        BarDataSet debtDataSet = new BarDataSet(
                debtEntries,
                "");
        balanceDataSet.setDrawValues(false);
        debtDataSet.setDrawValues(false);
        BarData data = new BarData(
                balanceDataSet,
                debtDataSet);
        data.setHighlightEnabled(false);
        data.setValueTextSize(10f);
        twoBarChart.setData(data);
        balanceDataSet.setNormalStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_normal_start_color));
        balanceDataSet.setNormalStrokeColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_normal_start_color));
        balanceDataSet.setNormalEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_normal_end_color));
        balanceDataSet.setEmptyStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_empty_color));
        balanceDataSet.setEmptyEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_empty_color));
        twoBarChart.getXAxis()
                .setTextColor(IntArrays.BALANCE_AXIS_TEXT_COLOR);
        balanceDataSet.setSelectedStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_selected_start_color));
        balanceDataSet.setSelectedEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_balance_selected_end_color));
        debtDataSet.setNormalStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_normal_start_color));
        debtDataSet.setNormalStrokeColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_normal_start_color));
        debtDataSet.setNormalEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_normal_end_color));
        debtDataSet.setEmptyStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_empty_color));
        debtDataSet.setEmptyEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_empty_color));
        twoBarChart.getXAxis()
                .setTextColor(IntArrays.DEBT_AXIS_TEXT_COLOR);
        debtDataSet.setSelectedStartColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_selected_start_color));
        debtDataSet.setSelectedEndColor(context.getResources()
                .getColor(R.color.asset_chart_bar_debt_selected_end_color));
        twoBarChart.getXAxis()
                .setTextColor(Color.parseColor("#f4f4f4"));
        twoBarChart.getXAxis()
                .setLabelCount(balanceEntries.size());
        // Bar width is set before getGroupWidth is read, since the group width depends on it.
        data.setBarWidth(0.05f);
        // Axis maximum is the group width times the group count plus 1, the start x of groupBars.
        // With bar width 0.05, bar space 0.1 and group space 0.2 the group width is 0.2 + 2 ×
        // (0.05 + 0.1) = 0.5, so 12 months give a maximum of 7.
        twoBarChart.getXAxis()
                .setAxisMaximum(
                        twoBarChart.getBarData().getGroupWidth(0.2f, 0.1f) * balanceEntries.size() + 1.0f);
        twoBarChart.getXAxis()
                .setAxisMinimum(1.0f);
        // Groups start at x 1, matching the axis minimum set just before.
        twoBarChart.groupBars(1.0f, 0.2f, 0.1f);
        // Built after groupBars, so the highlights use the shifted x values of the entry at the
        // chosen index in each data set, one per data set index, selecting both bars of that
        // group.
        Highlight h1 = new Highlight(
                data.getDataSetByIndex(0)
                        .getEntryForIndex(zeroCount)
                        .getX(),
                data.getDataSetByIndex(0)
                        .getEntryForIndex(zeroCount)
                        .getY(),
                0);
        Highlight h2 = new Highlight(
                data.getDataSetByIndex(1)
                        .getEntryForIndex(zeroCount)
                        .getX(),
                data.getDataSetByIndex(1)
                        .getEntryForIndex(zeroCount)
                        .getY(),
                1);
        twoBarChart.highlightValues(new Highlight[]{h1, h2});
        twoBarChart.animateY(750);
    }

    /**
     * Header state for the grouped two-bar view: both rows stop reacting to clicks, both check
     * boxes use tran_drawable as button and lose their left padding.
     */
    public final void showExpandedHeaderControls() {
        debtHeaderLayout.setClickable(false);
        balanceHeaderLayout.setClickable(false);
        balanceCheckBox.setButtonDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.tran_drawable));
        debtCheckBox.setButtonDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.tran_drawable));
        balanceCheckBox.setPadding(
                0,
                0,
                0,
                balanceCheckBox.getPaddingBottom());
        debtCheckBox.setPadding(
                0,
                0,
                0,
                debtCheckBox.getPaddingBottom());
    }

    /**
     * Header state for single-side views: rows are clickable again and each check box gets its
     * side's drawable and a 3.375 dp left padding.
     */
    public final void showCollapsedHeaderControls() {
        debtHeaderLayout.setClickable(true);
        balanceHeaderLayout.setClickable(true);
        balanceCheckBox.setButtonDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.checkbox_asset_account_balance));
        debtCheckBox.setButtonDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.checkbox_asset_account_debt));
        balanceCheckBox.setPadding(
                DimensionUtil.dipToPx(
                        AppContextHolder.getContext(),
                        3.375),
                0,
                0,
                balanceCheckBox.getPaddingBottom());
        debtCheckBox.setPadding(
                DimensionUtil.dipToPx(
                        AppContextHolder.getContext(),
                        3.375),
                0,
                0,
                debtCheckBox.getPaddingBottom());
    }

    /**
     * Single-bar layout used by the expanded month view and by the expanded year view while
     * chartMode is 1 or 2.
     */
    public final void showBarChartsOnly() {
        ViewUtils.hide(twoBarChart);
        ViewUtils.hide(pieChart);
        ViewUtils.show(barChart);
        ViewUtils.show(barSlideLayout);
        ViewUtils.hide(pieSlideLayout);
        ViewUtils.hide(twoBarSlideLayout);
        ViewUtils.hide(pieEmptyView);
    }

    /**
     * Routes header, date-switch, arrow and chart-switch clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The balance row sets chartMode 1 and reloads only when the mode actually changes;
            // the layout and load path follow isExpanded.
            case R.id.asset_account_balance_header_ll:
                balanceCheckBox.setChecked(true);
                debtCheckBox.setChecked(false);
                if (chartMode != 1) {
                    chartMode = 1;
                    if (!isExpanded) {
                        showHeaderChartsHidden();
                        loadTransactionsAsync(rangeStart, rangeEnd);
                    } else {
                        showBarChartsOnly();
                        refreshData(rangeStart, rangeEnd);
                    }
                }
                break;
            // The debt row works like the balance row, with chartMode 2.
            case R.id.asset_account_debt_header_ll:
                balanceCheckBox.setChecked(false);
                debtCheckBox.setChecked(true);
                if (chartMode != 2) {
                    chartMode = 2;
                    if (!isExpanded) {
                        showHeaderChartsHidden();
                        loadTransactionsAsync(rangeStart, rangeEnd);
                    } else {
                        showBarChartsOnly();
                        refreshData(rangeStart, rangeEnd);
                    }
                }
                break;
            // Switching to month mode turns chartMode 0 into 2, since the grouped chart is only
            // used in year mode, then recomputes the range; updateMonthView reloads it.
            case R.id.asset_date_switch_month:
                if (!isMonthMode) {
                    isMonthMode = true;
                    showCollapsedHeaderControls();
                    if (chartMode == 0) {
                        chartMode = 2;
                    }
                    if (isExpanded) {
                        showBarChartsOnly();
                    } else {
                        showHeaderChartsHidden();
                    }
                    // updateDateRange runs before updateMonthView, whose own call only fills unset
                    // bounds, so the range of the new mode is used.
                    updateDateRange();
                    updateMonthView();
                    updateDateButtons();
                }
                break;
            // Switching to year mode while expanded forces the grouped two-bar chart with
            // non-clickable header rows; the collapsed view keeps its pie layout and side.
            case R.id.asset_date_switch_year:
                if (isMonthMode) {
                    isMonthMode = false;
                    if (isExpanded) {
                        showExpandedHeaderControls();
                    } else {
                        showCollapsedHeaderControls();
                    }
                    if (isExpanded) {
                        chartMode = 0;
                        hideHeaderViews();
                    } else {
                        showHeaderChartsHidden();
                    }
                    updateDateRange();
                    updateYearView();
                    updateDateButtons();
                }
                break;
            // The left arrow raises the offset through moveToNextPeriod and the right arrow lowers
            // it through moveToPreviousPeriod, matching the swipe handlers.
            case R.id.asset_date_switch_left_img:
                moveToNextPeriod();
                break;
            case R.id.asset_date_switch_right_img:
                moveToPreviousPeriod();
                break;
            // The chart switch toggles between the expanded and collapsed views.
            case R.id.asset_date_switch_chart_switch_img:
                toggleHeaderExpanded();
                break;
        }
    }

    /**
     * Shows only the grouped two-bar chart and its slide layout, hiding the single bar chart, the
     * pie chart and the empty view.
     */
    public final void hideHeaderViews() {
        ViewUtils.show(twoBarSlideLayout);
        ViewUtils.show(twoBarChart);
        ViewUtils.hide(barSlideLayout);
        ViewUtils.hide(barChart);
        ViewUtils.hide(pieSlideLayout);
        ViewUtils.hide(pieChart);
        ViewUtils.hide(pieEmptyView);
    }
}

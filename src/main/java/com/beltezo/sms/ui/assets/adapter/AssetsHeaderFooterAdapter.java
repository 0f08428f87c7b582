/*
 * Wraps an account list adapter so that a single RecyclerView header shows the total balance and
 * total debt, together with either a bar chart or a pie chart of those figures in a savings view
 * or a debt view. Callers store data with setTotals, setBalanceData and setAccountData, then
 * redraw through refreshChart, toggleMode or the two header taps. Every drawing method reads the
 * headerHolder field, so onCreateHeaderItemViewHolder must have run before any of them is called.
 * barMode chooses the chart type and savingsMode chooses the data and colour scheme. The edit
 * button flips editMode and reports the change to an OnEditListener.
 */
package com.beltezo.sms.ui.assets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.view.SlideLayout;
import com.beltezo.sms.ui.assets.view.TransMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AssetsChartHelper;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import unnamed.CardAccountService;
import com.github.mikephil.charting.components.AxisBase;
import unnamed.ChartRange;
import unnamed.ChartUtils;
import com.github.mikephil.charting.data.Entry;
import unnamed.ChartConfig;
import unnamed.CollectionUtils2;
import unnamed.DimensionUtil;
import unnamed.MathUtils;
import unnamed.IntArrays;
import unnamed.MoneyFormatUtil;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import unnamed.ViewUtils;
import com.github.mikephil.charting.components.XAxis;

public class AssetsHeaderFooterAdapter extends AbstractHeaderFooterWrapperAdapter<AssetsHeaderFooterAdapter.HeaderHolder, AssetsHeaderFooterAdapter.FooterHolder> implements View.OnClickListener {
    /**
     * True while the bar chart is the visible chart and false while the pie group is shown; it
     * starts true, matching the initial visibility set in onCreateHeaderItemViewHolder, and only
     * toggleMode changes it.
     */
    public boolean barMode = true;
    /**
     * Denominator for savings pie slices and the value shown in balanceValue; it is set to zero by
     * the initializer of totalDebt below and replaced by setTotals.
     */
    public BigDecimal totalBalance;
    /**
     * One bar per element in the savings bar chart, in list order; refreshBarChart reads it only
     * while savingsMode is true.
     */
    public List<BigDecimal> balanceValues = new ArrayList();
    public Context context;
    /**
     * The four account lists are private copies filled by setAccountData; the 已选 lists give the
     * pie slices, and the full lists are used for the partial-selection test and, for credit
     * cards, the debt total adjustment.
     */
    public List<CardAccountDisplayVo> 信用卡账户 = new ArrayList<>();
    public List<SavingsCardDisplayAccountVo> 储蓄卡账户 = new ArrayList<>();
    public List<SavingsCardDisplayAccountVo> 已选储蓄卡账户 = new ArrayList<>();
    public List<CardAccountDisplayVo> 已选信用卡账户 = new ArrayList<>();
    /**
     * Flipped by each tap on the edit view; onBindHeaderItemViewHolder turns it into the edit
     * button label, so the label changes only when the header is rebound.
     */
    public boolean editMode;
    /**
     * The single header created by onCreateHeaderItemViewHolder; the chart, toggle and totals
     * methods all dereference it, so they need the header to exist first.
     */
    public HeaderHolder headerHolder;
    public OnEditListener listener;
    /**
     * This chained initializer also assigns zero to totalBalance, so both totals start at zero and
     * an empty pie is shown until setTotals supplies real values.
     */
    public BigDecimal totalDebt = totalBalance = BigDecimal.ZERO;
    public List<BigDecimal> debtValues = new ArrayList();
    /**
     * False selects the debt data, debt colours and a checked payout box; true selects the balance
     * data. It starts false, so the debt view is the first one drawn.
     */
    public boolean savingsMode = false;
    public Typeface typeface;

    /**
     * Receives onExpanded when a tap on the edit view turns editMode on and onCollapsed when the
     * tap turns it off.
     */
    public interface OnEditListener {
        void onCollapsed();

        void onExpanded();
    }

    /**
     * Only fills the footer type parameter: getFooterItemCount returns zero and
     * onCreateFooterItemViewHolder returns null without constructing one.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        protected FooterHolder() {
            super(null);
        }
    }

    /**
     * Holds the views of the assets_header layout; the static getters take the holder as an
     * argument and return one field each.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public View balanceHeader;
        public TextView balanceValue;
        public CheckBox amountCheckBox;
        public CheckBox payoutCheckBox;
        public BarChart barChart;
        public SlideLayout barSlideLayout;
        public View debtHeader;
        public TextView debtValue;
        public View emptyLayout;
        public TextView editView;
        public PieChart pieChart;
        public SlideLayout pieSlideLayout;

        /**
         * Looks up every child once by id so the adapter can configure and redraw the charts
         * without further lookups.
         */
        public HeaderHolder(View view) {
            super(view);
            editView = (TextView) view.findViewById(R.id.edit_account_img);
            balanceHeader = view.findViewById(R.id.asset_account_balance_header_ll);
            debtHeader = view.findViewById(R.id.asset_account_debt_header_ll);
            balanceValue = (TextView) view.findViewById(R.id.asset_balance_value_tv);
            debtValue = (TextView) view.findViewById(R.id.asset_debt_value_tv);
            amountCheckBox = (CheckBox) view.findViewById(R.id.asset_amount_tv);
            payoutCheckBox = (CheckBox) view.findViewById(R.id.asset_payout_tv);
            pieChart = (PieChart) view.findViewById(R.id.asset_account_header_pie_chart);
            pieSlideLayout = (SlideLayout) view.findViewById(R.id.asset_account_header_pie_chart_slide_layout);
            barChart = (BarChart) view.findViewById(R.id.asset_account_header_bar_chart);
            barSlideLayout = (SlideLayout) view.findViewById(R.id.asset_account_header_bar_chart_slide_layout);
            emptyLayout = view.findViewById(R.id.trans_header_pie_chart_empty_fl);
        }

        public static TextView getEditView(HeaderHolder holder) {
            return holder.editView;
        }

        public static View getBalanceHeader(HeaderHolder holder) {
            return holder.balanceHeader;
        }

        public static View getDebtHeader(HeaderHolder holder) {
            return holder.debtHeader;
        }

        public static SlideLayout getPieSlideLayout(HeaderHolder holder) {
            return holder.pieSlideLayout;
        }

        public static PieChart getPieChart(HeaderHolder holder) {
            return holder.pieChart;
        }

        public static View getEmptyLayout(HeaderHolder holder) {
            return holder.emptyLayout;
        }

        public static SlideLayout getBarSlideLayout(HeaderHolder holder) {
            return holder.barSlideLayout;
        }

        public static BarChart getBarChart(HeaderHolder holder) {
            return holder.barChart;
        }

        public static TextView getBalanceValue(HeaderHolder holder) {
            return holder.balanceValue;
        }

        public static TextView getDebtValue(HeaderHolder holder) {
            return holder.debtValue;
        }

        public static CheckBox getAmountCheckBox(HeaderHolder holder) {
            return holder.amountCheckBox;
        }

        public static CheckBox getPayoutCheckBox(HeaderHolder holder) {
            return holder.payoutCheckBox;
        }
    }

    /**
     * Hands the wrapped list adapter to the base wrapper and loads the bold asset font used for
     * both total amounts.
     */
    public AssetsHeaderFooterAdapter(Context context, RecyclerView.Adapter wrapped) {
        setAdapter(wrapped);
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Sui-Fenritra-Bold.otf");
    }

    /**
     * A null argument is ignored, so a listener can be replaced but never cleared through this
     * method.
     */
    public void setOnEditListener(OnEditListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public FooterHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerType) {
        return null;
    }

    /**
     * Inflates the header, saves it in headerHolder, wires the tap handlers and configures both
     * charts once, so later redraws only need to replace the data.
     */
    @Override
    public HeaderHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerType) {
        HeaderHolder headerHolder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.assets_header, parent, false));
        this.headerHolder = headerHolder;
        HeaderHolder.getEditView(headerHolder).setOnClickListener(this);
        HeaderHolder.getBalanceValue(headerHolder).setTypeface(this.typeface);
        HeaderHolder.getDebtValue(headerHolder).setTypeface(this.typeface);
        // A tap on the balance area switches to the savings view only if it is not already active,
        // syncs the two check boxes, and redraws whichever chart type is visible; repeated taps do
        // nothing.
        HeaderHolder.getBalanceHeader(headerHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AssetsHeaderFooterAdapter.this.savingsMode) {
                    AssetsHeaderFooterAdapter.this.savingsMode = true;
                    HeaderHolder.getAmountCheckBox(AssetsHeaderFooterAdapter.this.headerHolder).setChecked(AssetsHeaderFooterAdapter.this.savingsMode);
                    HeaderHolder.getPayoutCheckBox(AssetsHeaderFooterAdapter.this.headerHolder).setChecked(!AssetsHeaderFooterAdapter.this.savingsMode);
                    if (AssetsHeaderFooterAdapter.this.barMode) {
                        AssetsHeaderFooterAdapter.this.refreshBarChart();
                    } else {
                        AssetsHeaderFooterAdapter.this.drawPieChart();
                    }
                }
            }
        });
        // Mirror of the balance handler: it switches to the debt view only when savings is active,
        // so the check boxes always show exactly one selected side.
        HeaderHolder.getDebtHeader(headerHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AssetsHeaderFooterAdapter.this.savingsMode) {
                    AssetsHeaderFooterAdapter.this.savingsMode = false;
                    HeaderHolder.getAmountCheckBox(AssetsHeaderFooterAdapter.this.headerHolder).setChecked(AssetsHeaderFooterAdapter.this.savingsMode);
                    HeaderHolder.getPayoutCheckBox(AssetsHeaderFooterAdapter.this.headerHolder).setChecked(!AssetsHeaderFooterAdapter.this.savingsMode);
                    if (AssetsHeaderFooterAdapter.this.barMode) {
                        AssetsHeaderFooterAdapter.this.refreshBarChart();
                    } else {
                        AssetsHeaderFooterAdapter.this.drawPieChart();
                    }
                }
            }
        });
        // The starting visibility shows the bar group and hides the pie group and empty layout,
        // which matches the default barMode of true.
        ViewUtils.hide(HeaderHolder.getPieSlideLayout(headerHolder));
        ViewUtils.hide(HeaderHolder.getPieChart(headerHolder));
        ViewUtils.hide(HeaderHolder.getEmptyLayout(headerHolder));
        ViewUtils.show(HeaderHolder.getBarSlideLayout(headerHolder));
        ViewUtils.show(HeaderHolder.getBarChart(headerHolder));
        // Both slide layouts forward touches and have left and right sliding turned off, so the
        // charts react to taps but the layouts never slide.
        HeaderHolder.getPieSlideLayout(headerHolder).setForceDispatchTouchEvent(true);
        HeaderHolder.getBarSlideLayout(headerHolder).setForceDispatchTouchEvent(true);
        // With percent values on, the pie chart converts slice values into shares itself, and the
        // value formatter added in drawPieChart prints them as percentages.
        HeaderHolder.getPieChart(headerHolder).setUsePercentValues(true);
        HeaderHolder.getPieChart(headerHolder).getDescription().setEnabled(false);
        HeaderHolder.getPieChart(headerHolder).setDragDecelerationFrictionCoef(0.95f);
        HeaderHolder.getPieChart(headerHolder).setExtraOffsets(8.0f, 8.0f, 8.0f, 13.0f);
        HeaderHolder.getPieChart(headerHolder).setTransparentCircleColor(-1);
        HeaderHolder.getPieChart(headerHolder).setTransparentCircleAlpha(255);
        HeaderHolder.getPieChart(headerHolder).setTransparentCircleRadius(0.0f);
        HeaderHolder.getPieChart(headerHolder).setHighlightPerTapEnabled(false);
        HeaderHolder.getPieChart(headerHolder).setDrawHoleEnabled(true);
        HeaderHolder.getPieChart(headerHolder).setHoleColor(0);
        HeaderHolder.getPieChart(headerHolder).setHoleRadius(40.0f);
        HeaderHolder.getPieChart(headerHolder).setDrawCenterText(false);
        HeaderHolder.getPieChart(headerHolder).setRotationAngle(0.0f);
        HeaderHolder.getPieChart(headerHolder).setRotationEnabled(false);
        HeaderHolder.getPieChart(headerHolder).getLegend().setEnabled(false);
        HeaderHolder.getPieSlideLayout(headerHolder).setSlideLeftEnable(false);
        HeaderHolder.getPieSlideLayout(headerHolder).setSlideRightEnable(false);
        HeaderHolder.getPieChart(headerHolder).setSlidePadding(DimensionUtil.dpToPx(AppContextHolder.getContext(), 14.625d));
        HeaderHolder.getPieChart(headerHolder).setOverlayOffset(DimensionUtil.dipToPx(this.context, 5.0f));
        HeaderHolder.getBarSlideLayout(headerHolder).setSlideLeftEnable(false);
        HeaderHolder.getBarSlideLayout(headerHolder).setSlideRightEnable(false);
        HeaderHolder.getBarChart(headerHolder).setDrawBarShadow(false);
        HeaderHolder.getBarChart(headerHolder).setDrawValueAboveBar(true);
        HeaderHolder.getBarChart(headerHolder).setTouchEnabled(true);
        HeaderHolder.getBarChart(headerHolder).getDescription().setEnabled(false);
        // Pinch zoom and both scale axes are off below, so the bar chart cannot be zoomed and
        // stays fixed at its full width.
        HeaderHolder.getBarChart(headerHolder).setMaxVisibleValueCount(63);
        HeaderHolder.getBarChart(headerHolder).setPinchZoom(false);
        HeaderHolder.getBarChart(headerHolder).setScaleXEnabled(false);
        HeaderHolder.getBarChart(headerHolder).setScaleYEnabled(false);
        // The 40 top offset leaves room for the selection text; drawBarChart raises it to 88 when
        // every bar is zero.
        HeaderHolder.getBarChart(headerHolder).setExtraOffsets(10.0f, 40.0f, 10.0f, 40.0f);
        HeaderHolder.getBarChart(headerHolder).setMinOffset(0.0f);
        HeaderHolder.getBarChart(headerHolder).setDrawGridBackground(false);
        HeaderHolder.getBarChart(headerHolder).setXAxisLableTextColor(this.context.getResources().getColor(R.color.C3));
        HeaderHolder.getBarChart(headerHolder).setXAxisLableTextOffset(HeaderHolder.getBarChart(headerHolder).getXAxisLableTextOffset() + DimensionUtil.dipToPx(this.context, 2.0f));
        HeaderHolder.getBarChart(headerHolder).setSelectionTextColor(this.context.getResources().getColor(R.color.C1));
        HeaderHolder.getBarChart(headerHolder).setSelectionTextSize(DimensionUtil.dipToPx(this.context, 11.0f));
        HeaderHolder.getBarChart(headerHolder).setSelectionTextOffset(DimensionUtil.dipToPx(this.context, 30.0f));
        HeaderHolder.getBarChart(headerHolder).setSelectionCircleRadius(DimensionUtil.dipToPx(this.context, 7.6f));
        HeaderHolder.getBarChart(headerHolder).setSelectionCircleBgColor(this.context.getResources().getColor(R.color.asset_chart_bar_selected_shadow_bg_color));
        XAxis xAxis = HeaderHolder.getBarChart(headerHolder).getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Up to twelve labels with a granularity of one and an integer formatter give one
        // whole-number label per bar, matching the x values 1, 2, 3 and so on set in drawBarChart.
        xAxis.setLabelCount(12);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });
        // Both Y axes are disabled but floored at zero, which keeps bars growing upward from the
        // base.
        YAxis leftAxis = HeaderHolder.getBarChart(headerHolder).getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = HeaderHolder.getBarChart(headerHolder).getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setSpaceTop(15.0f);
        rightAxis.setAxisMinimum(0.0f);
        rightAxis.setEnabled(false);
        HeaderHolder.getBarChart(headerHolder).getLegend().setEnabled(false);
        new ChartConfig();
        // The marker view is bound to this bar chart and shows details for the highlighted bar.
        MarkerView markerView = new TransMarkerView(this.context);
        markerView.setChartView(HeaderHolder.getBarChart(headerHolder));
        HeaderHolder.getBarChart(headerHolder).setMarker(markerView);
        return this.headerHolder;
    }

    @Override
    public void onBindFooterItemViewHolder(FooterHolder footerHolder, final int footerPosition) {
    }

    /**
     * Only the edit label is bound here; the charts and totals are redrawn by their own methods,
     * not by binding.
     */
    @Override
    public void onBindHeaderItemViewHolder(HeaderHolder headerHolder, final int headerPosition) {
        if (this.editMode) {
            HeaderHolder.getEditView(headerHolder).setText("完成");
        } else {
            HeaderHolder.getEditView(headerHolder).setText("编辑");
        }
    }

    /**
     * The payload variant passes straight to the base wrapper and adds no payload handling of its
     * own.
     */
    @Override
    public void onBindHeaderItemViewHolder(HeaderHolder headerHolder, int headerPosition, List<Object> payload) {
        super.onBindHeaderItemViewHolder(headerHolder, headerPosition, payload);
    }

    /**
     * Reacts only to the edit view, whose listener is set to this adapter; it flips editMode and
     * tells the listener, but leaves the label to the next bind.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_account_img) {
            this.editMode = !this.editMode;
            if (this.listener != null) {
                if (this.editMode) {
                    this.listener.onExpanded();
                } else {
                    this.listener.onCollapsed();
                }
            }
        }
    }

    /**
     * Copies the values into the adapter's own lists; a list that fails isCollectionNotEmpty
     * leaves the previous values untouched, so an empty update cannot clear a chart. Nothing is
     * redrawn here.
     */
    public void setBalanceData(List<BigDecimal> balanceValues, List<BigDecimal> debtValues) {
        if (CollectionUtils2.isCollectionNotEmpty(balanceValues)) {
            this.balanceValues.clear();
            this.balanceValues.addAll(balanceValues);
        }
        if (CollectionUtils2.isCollectionNotEmpty(debtValues)) {
            this.debtValues.clear();
            this.debtValues.addAll(debtValues);
        }
    }

    /**
     * Each of the four lists is replaced independently and only when the incoming list passes
     * isCollectionNotEmpty; a rejected list keeps its earlier contents. No chart is redrawn here.
     */
    public void setAccountData(List<SavingsCardDisplayAccountVo> 储蓄卡账户, List<SavingsCardDisplayAccountVo> 已选储蓄卡账户, List<CardAccountDisplayVo> 信用卡账户, List<CardAccountDisplayVo> 已选信用卡账户) {
        if (CollectionUtils2.isCollectionNotEmpty(已选储蓄卡账户)) {
            this.已选储蓄卡账户.clear();
            this.已选储蓄卡账户.addAll(已选储蓄卡账户);
        }
        if (CollectionUtils2.isCollectionNotEmpty(已选信用卡账户)) {
            this.已选信用卡账户.clear();
            this.已选信用卡账户.addAll(已选信用卡账户);
        }
        if (CollectionUtils2.isCollectionNotEmpty(储蓄卡账户)) {
            this.储蓄卡账户.clear();
            this.储蓄卡账户.addAll(储蓄卡账户);
        }
        if (CollectionUtils2.isCollectionNotEmpty(信用卡账户)) {
            this.信用卡账户.clear();
            this.信用卡账户.addAll(信用卡账户);
        }
    }

    /**
     * Chooses the balance values in the savings view and the debt values otherwise, and passes the
     * mode on so drawBarChart can apply the matching clamp and colours.
     */
    public final void refreshBarChart() {
        boolean savingsMode = this.savingsMode;
        drawBarChart(savingsMode ? this.balanceValues : this.debtValues, savingsMode);
    }

    /**
     * Redraws whichever chart type barMode marks as visible; call this after setTotals or the data
     * setters, since none of them redraws anything.
     */
    public void refreshChart() {
        if (this.barMode) {
            refreshBarChart();
        } else {
            drawPieChart();
        }
    }

    /**
     * Turns each value into one bar, finds the bar to highlight, applies the mode's colours and
     * animates the result into the chart held by headerHolder.
     */
    public final void drawBarChart(List<BigDecimal> barValues, boolean isBalance) {
        List<BarEntry> barEntries = new ArrayList();
        // X positions start at 1, so n values give bars at x = 1 through n, which matches the
        // integer axis labels.
        for (int index = 1; index < barValues.size() + 1; index++) {
            BigDecimal value = barValues.get(index - 1);
            // Negative balances are drawn as zero, while debt values keep their sign and use their
            // absolute height. For [100, -50, 30] the balance bars are 100, 0, 30 and the debt
            // bars are 100, 50, 30, with -50 still passed as the last argument.
            if (isBalance && value.doubleValue() < 0.0d) {
                value = BigDecimal.ZERO;
            }
            barEntries.add(new BarEntry(index, Math.abs(value.floatValue()), index, value.doubleValue()));
        }
        // buildBarData returns the range of the entries; its maximum value and maximum position
        // decide the offset and the highlighted bar below.
        ChartRange lineChartAxisValue = ChartUtils.buildBarData(barEntries);
        int highlightX;
        // When every bar is zero there is no tallest bar, so the chart gets a larger top offset
        // and highlights the position MathUtils.halveInt gives for the entry count; otherwise it
        // highlights the largest bar.
        if (MathUtils.almostEqualDouble(lineChartAxisValue.getMaxValue(), 0.0d)) {
            HeaderHolder.getBarChart(this.headerHolder).setExtraTopOffset(88.0f);
            highlightX = MathUtils.halveInt(barEntries.size());
        } else {
            HeaderHolder.getBarChart(this.headerHolder).setExtraTopOffset(40.0f);
            highlightX = lineChartAxisValue.getMaxPosition();
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        List<IBarDataSet> dataSets = new ArrayList();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setValueTextSize(10.0f);
        // A bar width of 0.29 on an x spacing of 1 leaves wide gaps between neighbouring bars.
        data.setBarWidth(0.29f);
        // Each mode sets a normal gradient, an empty-bar colour, axis label colours and a selected
        // gradient; every colour the renderer uses is reset on each draw, so switching modes
        // leaves none of the other mode's colours behind.
        if (isBalance) {
            barDataSet.setColors(this.context.getResources().getColor(R.color.asset_chart_bar_balance_normal_start_color));
            barDataSet.setGradientStartColors(this.context.getResources().getColor(R.color.asset_chart_bar_balance_normal_start_color));
            barDataSet.setGradientEndColors(this.context.getResources().getColor(R.color.asset_chart_bar_balance_normal_end_color));
            barDataSet.setEmptyStartColor(this.context.getResources().getColor(R.color.asset_chart_bar_balance_empty_color));
            barDataSet.setEmptyEndColor(this.context.getResources().getColor(R.color.asset_chart_bar_balance_empty_color));
            HeaderHolder.getBarChart(this.headerHolder).getXAxis().setLabelColors(IntArrays.BALANCE_BAR_LABEL_COLORS);
            barDataSet.setSelectedStartColor(this.context.getResources().getColor(R.color.asset_chart_bar_balance_selected_start_color));
            barDataSet.setSelectedEndColor(this.context.getResources().getColor(R.color.asset_chart_bar_balance_selected_end_color));
        } else {
            barDataSet.setColors(this.context.getResources().getColor(R.color.asset_chart_bar_debt_normal_start_color));
            barDataSet.setGradientStartColors(this.context.getResources().getColor(R.color.asset_chart_bar_debt_normal_start_color));
            barDataSet.setGradientEndColors(this.context.getResources().getColor(R.color.asset_chart_bar_debt_normal_end_color));
            barDataSet.setEmptyStartColor(this.context.getResources().getColor(R.color.asset_chart_bar_debt_empty_color));
            barDataSet.setEmptyEndColor(this.context.getResources().getColor(R.color.asset_chart_bar_debt_empty_color));
            HeaderHolder.getBarChart(this.headerHolder).getXAxis().setLabelColors(IntArrays.DEBT_BAR_LABEL_COLORS);
            barDataSet.setSelectedStartColor(this.context.getResources().getColor(R.color.asset_chart_bar_debt_selected_start_color));
            barDataSet.setSelectedEndColor(this.context.getResources().getColor(R.color.asset_chart_bar_debt_selected_end_color));
        }
        HeaderHolder.getBarChart(this.headerHolder).setData(data);
        HeaderHolder.getBarChart(this.headerHolder).animateY(750);
        // The final false stops the chart's selection listener from firing for this programmatic
        // highlight.
        HeaderHolder.getBarChart(this.headerHolder).highlightValue(highlightX, 0, false);
    }

    /**
     * Builds one slice per selected account, sized as its share of the stored total, with a small
     * minimum size for zero or negative shares. It then trims the slices so their sum is not above
     * one, adds a placeholder slice when only part of a longer account list is selected, and
     * styles and animates the pie.
     */
    public final void drawPieChart() {
        List<PieEntry> values = new ArrayList<>();
        int validCount;
        int countLessZero;
        float percentSum;
        // In both branches, a total near zero shows the empty layout instead of the chart and
        // returns early, so no division by a zero total reaches calcPercent.
        if (this.savingsMode) {
            if (MathUtils.almostEqualDouble(this.totalBalance.doubleValue(), 0.0d)) {
                ViewUtils.hide(HeaderHolder.getPieChart(this.headerHolder));
                ViewUtils.show(HeaderHolder.getEmptyLayout(this.headerHolder));
                HeaderHolder.getPieSlideLayout(this.headerHolder).reset();
                return;
            }
            ViewUtils.hide(HeaderHolder.getEmptyLayout(this.headerHolder));
            ViewUtils.show(HeaderHolder.getPieChart(this.headerHolder));
            HeaderHolder.getPieSlideLayout(this.headerHolder).reset();
            // validCount is 1 only when some savings accounts are left out and more than five are
            // selected. For 6 of 8 that gives 1 and a placeholder slice; for 5 of 8, or 8 of 8, it
            // gives 0.
            validCount = this.已选储蓄卡账户.size() < this.储蓄卡账户.size() && this.已选储蓄卡账户.size() > 5 ? 1 : 0;
            countLessZero = 0;
            percentSum = 0.0f;
            for (SavingsCardDisplayAccountVo vo : this.已选储蓄卡账户) {
                // The balance is stored as a formatted string on the value object, so it is parsed
                // back to an amount before the share is taken.
                BigDecimal balance = MoneyFormatUtil.parseAmount(vo.getBalance());
                float percent = ChartUtils.calcPercent(balance, this.totalBalance, false);
                float slicePercent;
                // Accounts without a positive share still get a tiny slice
                if (percent <= 0.0f) {
                    countLessZero++;
                    slicePercent = 0.01f;
                } else {
                    slicePercent = percent;
                }
                percentSum += slicePercent;
                // The entry keeps the drawn size as its value and the real share as extra data, so
                // a slice drawn at 0.01 still records a share of zero or less.
                values.add(new PieEntry(slicePercent, percent, AssetsChartHelper.getDisplayName(vo, "")));
            }
        } else {
            // The same partial-selection test applied to credit cards.
            validCount = this.已选信用卡账户.size() < this.信用卡账户.size() && this.已选信用卡账户.size() > 5 ? 1 : 0;
            // The stored debt total is adjusted by every credit card, selected or not: subtracting
            // a negative debt raises it. A total of 1000 with one card at -200 becomes 1200.
            BigDecimal totalDebtAmount = BigDecimal.valueOf(this.totalDebt.doubleValue());
            for (CardAccountDisplayVo cardAccount : this.信用卡账户) {
                BigDecimal debtAmount = CardAccountService.getInstance().getCardDebtAmount(cardAccount);
                if (debtAmount.doubleValue() < 0.0d) {
                    totalDebtAmount = totalDebtAmount.subtract(debtAmount);
                }
            }
            if (MathUtils.almostEqualDouble(totalDebtAmount.doubleValue(), 0.0d)) {
                ViewUtils.hide(HeaderHolder.getPieChart(this.headerHolder));
                ViewUtils.show(HeaderHolder.getEmptyLayout(this.headerHolder));
                HeaderHolder.getPieSlideLayout(this.headerHolder).reset();
                return;
            }
            ViewUtils.hide(HeaderHolder.getEmptyLayout(this.headerHolder));
            ViewUtils.show(HeaderHolder.getPieChart(this.headerHolder));
            HeaderHolder.getPieSlideLayout(this.headerHolder).reset();
            countLessZero = 0;
            percentSum = 0.0f;
            for (CardAccountDisplayVo cardAccount2 : this.已选信用卡账户) {
                BigDecimal debtAmount = CardAccountService.getInstance().getCardDebtAmount(cardAccount2);
                // Negative card debts count as zero for their own slice, so they get the 0.01
                // minimum below while still raising the denominator above.
                if (debtAmount.doubleValue() < 0.0d) {
                    debtAmount = BigDecimal.ZERO;
                }
                float percent = ChartUtils.calcPercent(debtAmount, totalDebtAmount, false);
                float slicePercent;
                // Accounts without a positive share still get a tiny slice
                if (percent <= 0.0f) {
                    countLessZero++;
                    slicePercent = 0.01f;
                } else {
                    slicePercent = percent;
                }
                percentSum += slicePercent;
                values.add(new PieEntry(slicePercent, percent, AssetsChartHelper.getDisplayName(cardAccount2, "")));
            }
        }
        // Walks the first countLessZero entries in list order, not only the minimum-sized ones,
        // taking 0.01 from each entry that stays at or above 0.33. The counter drops even when no
        // subtraction happens, and percentSum is not changed by this loop.
        for (Entry pr : values) {
            if (countLessZero <= 0) {
                break;
            }
            if (pr.getY() - 0.01f >= 0.33f) {
                pr.setY(pr.getY() - 0.01f);
            }
            countLessZero--;
        }
        // When rounding pushes the total above one, the whole excess is taken from the first entry
        // that can lose it and still stay at or above 0.33. Shares 0.7 and 0.4 give a sum of 1.1
        // and an excess of 0.1, so the first slice becomes 0.6 and the loop stops at a sum of 1.0.
        if (percentSum > 1.0f) {
            float overflow = percentSum - 1.0f;
            for (Entry pr : values) {
                if (percentSum <= 1.0f) {
                    break;
                }
                // Entries that would fall below 0.33 are skipped, so if no slice is large enough
                // the sum stays above one.
                if (pr.getY() - overflow >= 0.33f) {
                    pr.setY(pr.getY() - overflow);
                    percentSum -= overflow;
                }
            }
        }
        // Fill the rest of the circle with a placeholder slice when only part of the accounts is shown
        if (validCount != 0) {
            // The placeholder covers the rest of the circle. Selected shares summing to 0.8 give a
            // slice of 0.2; the absolute value keeps it positive if the sum is still above one.
            float helpDataPercent = Math.abs(1.0f - percentSum);
            PieEntry helpData = new PieEntry(helpDataPercent, helpDataPercent, "");
            helpData.setPlaceholder(true);
            values.add(helpData);
        }
        // applyPieColors works on the final entry list, including any placeholder, before the data
        // set receives the mode's colours.
        ChartUtils.applyPieColors(values);
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(0.0f);
        dataSet.setSelectionShift(0.0f);
        dataSet.setHighlightEnabled(false);
        // The savings and debt palettes use separate start colours, end colours and value line
        // colours, mirroring the colour split in drawBarChart.
        if (this.savingsMode) {
            int[] pieColors = IntArrays.BALANCE_PIE_COLORS;
            dataSet.setColors(pieColors);
            dataSet.setGradientStartColors(pieColors);
            dataSet.setGradientEndColors(IntArrays.BALANCE_PIE_END_COLORS);
            dataSet.setValueLineColor(IntArrays.BALANCE_PIE_LINE_COLOR);
        } else {
            int[] pieColors = AssetsChartHelper.DEBT_PIE_COLORS;
            dataSet.setColors(pieColors);
            dataSet.setGradientStartColors(pieColors);
            dataSet.setGradientEndColors(AssetsChartHelper.DEBT_PIE_END_COLORS);
            dataSet.setValueLineColor(IntArrays.DEBT_PIE_LINE_COLOR);
        }
        dataSet.setValueLinePart1OffsetPercentage(100.0f);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(2.2f);
        // Share labels are drawn outside the slices on two-part lines whose lengths are set just
        // above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(13.0f);
        pieData.setValueTextColor(Color.parseColor("#666666"));
        HeaderHolder.getPieChart(this.headerHolder).setData(pieData);
        // Clearing highlights after new data is set means no slice stays selected from an earlier
        // draw; tap highlighting is already turned off in the constructor setup.
        HeaderHolder.getPieChart(this.headerHolder).highlightValues(null);
        HeaderHolder.getPieChart(this.headerHolder).animateX(750);
        HeaderHolder.getPieChart(this.headerHolder).invalidate();
    }

    /**
     * Flips barMode and swaps the visible chart group, then redraws the newly shown chart with the
     * current savings or debt data.
     */
    public void toggleMode() {
        this.barMode = !this.barMode;
        if (this.barMode) {
            ViewUtils.hide(HeaderHolder.getPieSlideLayout(this.headerHolder));
            ViewUtils.hide(HeaderHolder.getPieChart(this.headerHolder));
            ViewUtils.hide(HeaderHolder.getEmptyLayout(this.headerHolder));
            ViewUtils.show(HeaderHolder.getBarSlideLayout(this.headerHolder));
            ViewUtils.show(HeaderHolder.getBarChart(this.headerHolder));
            refreshBarChart();
            return;
        }
        // In pie mode the slide layout is shown but both the pie chart and the empty layout stay
        // hidden; drawPieChart then shows exactly one of them, since every branch it takes ends by
        // showing the chart or the empty layout.
        ViewUtils.show(HeaderHolder.getPieSlideLayout(this.headerHolder));
        ViewUtils.hide(HeaderHolder.getPieChart(this.headerHolder));
        ViewUtils.hide(HeaderHolder.getEmptyLayout(this.headerHolder));
        ViewUtils.hide(HeaderHolder.getBarSlideLayout(this.headerHolder));
        ViewUtils.hide(HeaderHolder.getBarChart(this.headerHolder));
        drawPieChart();
    }

    /**
     * Stores both totals and updates the header amounts right away, but redraws no chart; the pie
     * reads these totals, so call refreshChart or toggleMode afterwards. headerHolder must already
     * exist.
     */
    public void setTotals(BigDecimal nowBalance, BigDecimal allDebts) {
        this.totalBalance = nowBalance;
        this.totalDebt = allDebts;
        HeaderHolder.getBalanceValue(this.headerHolder).setText(MoneyFormatUtil.formatAmount(nowBalance));
        HeaderHolder.getDebtValue(this.headerHolder).setText(MoneyFormatUtil.formatAmount(allDebts));
    }
}

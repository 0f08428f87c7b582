// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.charts.BarChart
// (with BarLineChartBase's members), plus the app's fork setters for axis label text and the selection bubble.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each data set's entries as bars from the bottom, scaled to the largest value. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float minOffset = 15f;
    private boolean drawGridBackground;
    private int xAxisLabelTextColor;
    private float xAxisLabelTextOffset;
    private int selectionTextColor;
    private float selectionTextSize;
    private float selectionTextOffset;
    private float selectionCircleRadius;
    private int selectionCircleBgColor;
    private float groupFromX = Float.NaN;
    private float groupSpace;
    private float barSpace;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setDrawValueAboveBar(boolean draw) {
        drawValueAboveBar = draw;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setXAxisLableTextColor(int color) {
        xAxisLabelTextColor = color;
    }

    public float getXAxisLableTextOffset() {
        return xAxisLabelTextOffset;
    }

    public void setXAxisLableTextOffset(float offset) {
        xAxisLabelTextOffset = offset;
    }

    public void setSelectionTextColor(int color) {
        selectionTextColor = color;
    }

    public void setSelectionTextSize(float size) {
        selectionTextSize = size;
    }

    public void setSelectionTextOffset(float offset) {
        selectionTextOffset = offset;
    }

    public void setSelectionCircleRadius(float radius) {
        selectionCircleRadius = radius;
    }

    public void setSelectionCircleBgColor(int color) {
        selectionCircleBgColor = color;
    }

    /** Places the data sets' bars side by side in groups starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        invalidate();
    }

    private boolean isSelected(int setIndex, BarEntry entry) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getDataSetIndex() == setIndex && h.getX() == entry.getX()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        int sets = data.getDataSetCount();
        int count = 0;
        float max = 0f;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (count == 0) {
            return;
        }
        float left = extraLeftOffset;
        float top = extraTopOffset;
        float width = getWidth() - extraLeftOffset - extraRightOffset;
        float height = getHeight() - extraTopOffset - extraBottomOffset;
        float slot = width / count;
        float barWidth = Math.max(1f, slot * data.getBarWidth() / sets);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float barHeight = max <= 0f ? 0f : height * entry.getY() / max;
                float x = left + slot * i + (slot - barWidth * sets) / 2f + barWidth * s;
                int color = set.getColor(i);
                if (set instanceof BarDataSet) {
                    BarDataSet bars = (BarDataSet) set;
                    color = entry.getY() <= 0f ? bars.emptyStartColor
                            : isSelected(s, entry) ? bars.selectedStartColor : bars.normalStartColor;
                }
                paint.setColor(color);
                float bottom = top + height;
                canvas.drawRect(x, bottom - Math.max(barHeight, 1f), x + barWidth, bottom, paint);
            }
        }
    }
}

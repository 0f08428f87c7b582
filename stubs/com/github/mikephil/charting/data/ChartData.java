// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.ChartData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws, with the shared value text settings. */
public class ChartData<T> {
    protected final List<T> dataSets = new ArrayList<>();
    protected boolean highlightEnabled = true;
    protected float valueTextSize = 10f;
    protected int valueTextColor = 0xFF000000;
    protected IValueFormatter valueFormatter;

    public ChartData(List<? extends T> sets) {
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    protected boolean drawValues = true;

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }
}

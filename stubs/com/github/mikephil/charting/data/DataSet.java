// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.DataSet.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with their colours. */
public class DataSet<T extends Entry> {
    protected final List<T> values;
    protected final String label;
    protected int[] colors = new int[]{0xFF4A90E2};
    protected boolean drawValues = true;
    protected float valueTextSize = 10f;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public int getEntryCount() {
        return values.size();
    }

    public List<T> getValues() {
        return values;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }
}

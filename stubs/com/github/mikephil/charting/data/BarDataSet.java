// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.BarDataSet,
// with the app's fork colour setters (normal, empty and selected bar gradients).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public int normalStartColor = 0xFF4A90E2;
    public int normalStrokeColor;
    public int normalEndColor;
    public int emptyStartColor = 0xFFE0E0E0;
    public int emptyEndColor;
    public int selectedStartColor = 0xFF2A70C2;
    public int selectedEndColor;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setNormalStartColor(int color) {
        normalStartColor = color;
    }

    public void setNormalStrokeColor(int color) {
        normalStrokeColor = color;
    }

    public void setNormalEndColor(int color) {
        normalEndColor = color;
    }

    public void setEmptyStartColor(int color) {
        emptyStartColor = color;
    }

    public void setEmptyEndColor(int color) {
        emptyEndColor = color;
    }

    public void setSelectedStartColor(int color) {
        selectedStartColor = color;
    }

    public void setSelectedEndColor(int color) {
        selectedEndColor = color;
    }

    public void setGradientStartColors(int color) {
        normalStartColor = color;
    }

    public void setGradientEndColors(int color) {
        normalEndColor = color;
    }
}

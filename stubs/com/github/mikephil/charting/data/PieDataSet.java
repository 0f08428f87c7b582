// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.PieDataSet,
// with the app's fork setters for value lines and value colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    float sliceSpace;
    int[] valueLineColors;
    int[] highlightColors;
    int valueColor;
    float maxAngle;
    float valueLinePart;
    float valueLinePart2Length;
    ValuePosition valuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setValueLineColors(int[] colors) {
        valueLineColors = colors;
    }

    public void setHighlightColors(int[] colors) {
        highlightColors = colors;
    }

    public void setValueColor(int color) {
        valueColor = color;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setValueLinePart(float part) {
        valueLinePart = part;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValuePosition(ValuePosition position) {
        valuePosition = position;
    }
}

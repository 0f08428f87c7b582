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

    float selectionShift;
    boolean highlightEnabled = true;
    int[] gradientStartColors;
    int[] gradientEndColors;
    int valueLineColor;
    float valueLinePart1OffsetPercentage;
    float valueLinePart1Length;

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setGradientStartColors(int[] colors) {
        gradientStartColors = colors;
    }

    public void setGradientEndColors(int[] colors) {
        gradientEndColors = colors;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setYValuePosition(ValuePosition position) {
        valuePosition = position;
    }
}

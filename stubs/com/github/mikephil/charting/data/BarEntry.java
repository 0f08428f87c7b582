// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.BarEntry,
// with the app's fork constructor that keeps the bar's index and its signed value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final int index;
    private final double signedValue;

    public BarEntry(float x, float y, int index, double signedValue) {
        super(x, y);
        this.index = index;
        this.signedValue = signedValue;
    }

    public int getIndex() {
        return index;
    }

    public double getSignedValue() {
        return signedValue;
    }
}

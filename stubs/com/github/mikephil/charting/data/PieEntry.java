// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.PieEntry,
// with the app's fork constructor (drawn value, real share, label) and the placeholder-slice flag.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final float percent;
    private final String label;
    private boolean placeholder;

    public PieEntry(float value, float percent, String label) {
        super(0f, value);
        this.percent = percent;
        this.label = label;
    }

    public float getPercent() {
        return percent;
    }

    public String getLabel() {
        return label;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}

// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    private int[] labelColors;

    /** Fork: one label colour per x label. */
    public void setLabelColors(int[] colors) {
        labelColors = colors;
    }
}

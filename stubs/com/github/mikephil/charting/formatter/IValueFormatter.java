// Stand-in for MPAndroidChart (not served by any registry here):
// com.github.mikephil.charting.formatter.IValueFormatter.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}

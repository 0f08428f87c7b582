// Stand-in for MPAndroidChart (not served by any registry here):
// com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    BarEntry getEntryForIndex(int index);

    int getEntryCount();

    int getColor(int index);
}

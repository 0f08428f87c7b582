/*
 * Adds bar border, highlight alpha and stack queries to a chart data set of BarEntry.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetContract extends ChartDataSet2<BarEntry> {
    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighLightAlpha();

    String[] getStackLabels();

    int getStackSize();

    boolean isStacked();
}

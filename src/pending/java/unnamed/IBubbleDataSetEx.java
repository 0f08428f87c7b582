/*
 * Bubble-entry chart data set adding bubble scale and highlight settings.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSetEx extends ChartDataSet2<BubbleEntry>{

    float getBubbleSizeScale();

    boolean isHighlightEnabled();

    float getHighlightSize();
}

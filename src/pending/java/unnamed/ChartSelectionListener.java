/*
 * Receives chart selections, either a single highlight or several for one entry, and draws a
 * marker at the given canvas coordinates.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

/**
 * 图表上的item选择监听器
 */
public interface ChartSelectionListener {

    void onValueSelected(Entry entry, Highlight highlight);

    void onMultipleValuesSelected(Entry entry, Highlight[] highlights);

    void drawMarker(Canvas canvas, float x, float y);
}

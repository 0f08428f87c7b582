/*
 * Abstract chart data set carrying one public color field, defaulting to RGB 255, 187, 115, which
 * getColor reports.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class ColoredLineDataSet<T extends Entry> extends BaseEntryDataSet<T> implements ChartDataSet2<T> {
    public int color;

    public ColoredLineDataSet(List<T> list, String label) {
        super(list, label);
        this.color = Color.rgb(255, 187, 115);
    }

    @Override // unnamed.ChartDataSet2
    public int getColor() {
        return this.color;
    }
}

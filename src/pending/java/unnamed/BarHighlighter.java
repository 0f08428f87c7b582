/*
 * Turns touch positions into chart highlights with the two screen axes swapped: getHighlight
 * passes y before x to getValsForTouch and getHighlightByTouchPoint, and getXDistance uses only
 * the difference of the y arguments. getHighlightsAtX collects every entry at an x value, falling
 * back to the entry picked by the rounding mode, and maps each to pixels with the transformer of
 * the data set's axis.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class BarHighlighter extends BarChartRenderer2 {
    public BarHighlighter(ChartProvider chart) {
        super(chart);
    }

    @Override
    public float getXDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(y1 - y2);
    }

    @Override
    public List<Highlight> getHighlightsAtX(BarDataProvider dataSet, int dataSetIndex, float xValue, EntryDataSet.Rounding rounding) {
        ArrayList<Highlight> arrayList = new ArrayList();
        List<Entry> list = dataSet.getEntriesForXValue(xValue);
        // With no exact match, the nearest entry under the rounding mode is found and every entry
        // sharing its f() value is used; if there is still none, the list comes back empty.
        if (list.size() == 0) {
            Entry entry1 = dataSet.getEntryForXValue(xValue, Float.NaN, rounding);
            if (entry1 != null) {
                list = dataSet.getEntriesForXValue(entry1.f());
            }
        }
        if (list.size() == 0) {
            return arrayList;
        }
        for (Entry entry : list) {
            PointD point = chart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(entry.c(), entry.f());
            arrayList.add(new Highlight(entry.f(), entry.c(), (float) point.x, (float) point.y, dataSetIndex, dataSet.getAxisDependency()));
        }
        return arrayList;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        ChartData barData = chart.getBarData();
        PointD point = getValsForTouch(y, x);
        Highlight highlight = getHighlightByTouchPoint((float) point.y, y, x);
        if (highlight == null) {
            return null;
        }
        BarDataSetContract dataSet = (BarDataSetContract) barData.getDataSetByIndex(highlight.getDataSetIndex());
        // For a data set whose isHighlightEnabled is true the highlight is refined by
        // getStackedHighlight from the touch's value point; otherwise the point is recycled and
        // the plain highlight is returned.
        if (dataSet.isHighlightEnabled()) {
            return getStackedHighlight(highlight, dataSet, (float) point.y, (float) point.x);
        }
        PointD.recycle(point);
        return highlight;
    }
}

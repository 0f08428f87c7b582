/*
 * Turns a touch point on a pie or radar chart into a Highlight, or null. A point with chart.D(x,
 * y) above the radius is rejected. Otherwise chart.F maps chart.E(x, y) to an index, which must
 * lie in [0, chart.getData().l().N0()) before getHighlightAt builds the Highlight.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

public abstract class PieRadarHighlighter<T extends PieRadarChartBase> implements Highlighter {
    public T chart;
    public List<Highlight> highlights = new ArrayList<>();

    public PieRadarHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (chart.D(x, y) > chart.getRadius()) {
            return null;
        } else {
            float touchAngle = chart.E(x, y);
            if (chart instanceof PieChart) {
                float phaseX = chart.getAnimator().getPhaseY();
                // For PieChart the value is divided by the animator's getPhaseY(), so 90 with a
                // phase of 0.5 becomes 180.
                touchAngle /= phaseX;
            }

            int index = chart.F(touchAngle);
            if (index < 0 || index >= chart.getData().l().N0()) {
                return null;
            }
            return getHighlightAt(index, x, y);
        }
    }

    public abstract Highlight getHighlightAt(int xIndex, float x, float y);
}

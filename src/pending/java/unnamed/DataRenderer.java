package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

/**
 * Renderer base that limits drawing to the visible, animated part of a data set.
 */
@SuppressWarnings("unused")
public abstract class DataRenderer extends BaseRenderer {
    public VisibleRange visibleRange = new VisibleRange();

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Checks whether the entry's index lies within the part revealed by the X animation phase.
     *
     * @param e : the entry
     * @return true or false
     */
    public boolean isEntryVisible(Entry e, ChartDataSet2 dataSet) {
        if (e == null) return false;
        // Only indices below count × phaseX count as visible; e.g. 10 entries at phaseX 0.5 show
        // indices 0–4. Unlike computeRange, the phase is not clamped here.
        if (dataSet.getEntryIndex(e) >= dataSet.getEntryCount() * animator.getPhaseX()) {
            return false;
        }
        return true;
    }

    public class VisibleRange {

        /**
         * Index of the first visible entry.
         */
        public int minIndex;

        /**
         * Index of the last visible entry.
         */
        public int maxIndex;

        /**
         * Distance between the first and last visible index, scaled by the animation phase.
         */
        public int span;

        /**
         * Computes the visible index range of the data set, scaled by the animation phase.
         *
         * @param chart   the chart
         * @param dataSet the data set to compute
         */
        public void computeRange(ChartDataProvider chart, ChartDataSet2 dataSet) {
            // Clamping the phase to [0, 1] keeps span between 0 and the full index distance, e.g.
            // a phase of 1.2 acts as 1.
            float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            Entry entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSetBase.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSetBase.Rounding.UP);
            // When no entry matches the visible edge, the index falls back to 0.
            minIndex = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            maxIndex = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            // The cast truncates toward zero; e.g. min 2, max 12, phase 0.55 gives 5.5, so span is
            // 5.
            span = (int) ((maxIndex - minIndex) * phaseX);
        }
    }

    /**
     * Needs the data set visible and at least one of values or icons drawn.
     */
    public boolean isDataSetVisible(BarDataProvider BarDataProvider) {
        return BarDataProvider.isVisible() && (BarDataProvider.isDrawValuesEnabled() || BarDataProvider.isDrawIconsEnabled());
    }
}

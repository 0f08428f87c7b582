package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Baseclass that represents all needed data for the chart.
 */
public abstract class ChartData<T extends BarDataProvider<? extends Entry>> {

    /**
     * maximum y-value in the value array
     */
    public float yMax = -Float.MAX_VALUE;

    /**
     * the minimum y-value in the value array
     */
    public float yMin = Float.MAX_VALUE;

    /**
     * maximum x-value in the value array
     */
    public float xMax = -Float.MAX_VALUE;

    /**
     * the minimum x-value in the value array
     */
    public float xMin = Float.MAX_VALUE;

    /**
     * maximum y-value of all datasets of the left axis
     */
    public float leftMax = -Float.MAX_VALUE;

    /**
     * the minimum y-value of all datasets of the left axis
     */
    public float leftMin = Float.MAX_VALUE;

    /**
     * maximum y-value of all datasets of the right axis
     */
    public float rightMax = -Float.MAX_VALUE;

    /**
     * the minimum y-value of all datasets of the right axis
     */
    public float rightMin = Float.MAX_VALUE;

    /**
     * array that holds all DataSets the ChartData object represents
     */
    public List<T> dataSets;

    public ChartData() {
        dataSets = new ArrayList<>();
    }

    /**
     * Copies the sets into a new ArrayList, so the list can grow independently of the array.
     * Calling with no sets gives an empty list.
     */
    public ChartData(T... sets) {
        this.dataSets = toList(sets);
        notifyDataChanged();
    }

    public final List<T> toList(T[] sets) {
        List<T> dataSets = new ArrayList<>();
        for (T set : sets) {
            dataSets.add(set);
        }
        return dataSets;
    }

    /**
     * Keeps the caller's list itself, so later changes to it need notifyDataChanged. A null list
     * is allowed; calcMinMax then does nothing.
     */
    public ChartData(List<T> sets) {
        this.dataSets = sets;
        notifyDataChanged();
    }

    /**
     * Call this method to let the ChartData know that the underlying data has
     * changed. Calling this performs all necessary recalculations needed when
     * the contained data has changed.
     */
    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * Calc minimum and maximum y-value over all datasets
     */
    public void calcMinMax() {
        // With no list, every bound keeps its previous value.
        if (dataSets == null) {
            return;
        }
        // Resetting to the sentinels lets the bounds shrink when data changes. On an empty list
        // they stay at the sentinels.
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;

        for (T set : dataSets) {
            updateMinMax(set);
        }

        // updateMinMax also wrote these and counted any non-LEFT set as right. They are reset and
        // rebuilt here from LEFT and RIGHT sets only.
        leftMax = -Float.MAX_VALUE;
        leftMin = Float.MAX_VALUE;
        rightMax = -Float.MAX_VALUE;
        rightMin = Float.MAX_VALUE;

        T firstLeft = getFirstLeft(dataSets);

        // Seeded from the first set on this side, then widened by every set on the same side.
        if (firstLeft != null) {
            leftMax = firstLeft.getYMax();
            leftMin = firstLeft.getYMin();

            for (T dataSet : dataSets) {
                if (dataSet.getAxisSide() == ChartAxis.Side.LEFT) {
                    if (dataSet.getYMin() < leftMin) {
                        leftMin = dataSet.getYMin();
                    }
                    if (dataSet.getYMax() > leftMax) {
                        leftMax = dataSet.getYMax();
                    }
                }
            }
        }

        T firstRight = getFirstRight(dataSets);

        if (firstRight != null) {
            rightMax = firstRight.getYMax();
            rightMin = firstRight.getYMin();

            for (T dataSet : dataSets) {
                if (dataSet.getAxisSide() == ChartAxis.Side.RIGHT) {
                    if (dataSet.getYMin() < rightMin) {
                        rightMin = dataSet.getYMin();
                    }
                    if (dataSet.getYMax() > rightMax) {
                        rightMax = dataSet.getYMax();
                    }
                }
            }
        }
    }

    /**
     * Update the minimum and maximum x and y value of this ChartData object
     * based on the given DataSet.
     */
    public void updateMinMax(T dataSet) {

        // Only widens the bounds and never narrows them, so a full recalculation needs calcMinMax.
        if (yMax < dataSet.getYMax()) {
            yMax = dataSet.getYMax();
        }
        if (yMin > dataSet.getYMin()) {
            yMin = dataSet.getYMin();
        }

        if (xMax < dataSet.getXMax()) {
            xMax = dataSet.getXMax();
        }
        if (xMin > dataSet.getXMin()) {
            xMin = dataSet.getXMin();
        }

        if (dataSet.getAxisSide() == ChartAxis.Side.LEFT) {
            if (leftMax < dataSet.getYMax()) {
                leftMax = dataSet.getYMax();
            }
            if (leftMin > dataSet.getYMin()) {
                leftMin = dataSet.getYMin();
            }
        } else {
            if (rightMax < dataSet.getYMax()) {
                rightMax = dataSet.getYMax();
            }
            if (rightMin > dataSet.getYMin()) {
                rightMin = dataSet.getYMin();
            }
        }
    }

    /**
     * Each set recomputes its own y range first; the totals are recalculated only after all sets
     * are done.
     */
    public void setOffsets(float left, float top) {
        for (T dataSet : dataSets) {
            dataSet.calcMinMaxY(left, top);
        }
        calcMinMax();
    }

    /**
     * Returns the DataSet object with the given index.
     */
    public T getDataSetByIndex(int index) {

        // An out-of-range index or a missing list yields null instead of throwing.
        if (dataSets == null || index < 0 || index >= dataSets.size()) {
            return null;
        }

        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets == null ? 0 : dataSets.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Sum of entries over all sets; sets of 3 and 5 entries give 8.
     */
    public int getEntryCount() {
        int max = 0;
        for (T set : dataSets) {
            max += set.getEntryCount();
        }
        return max;
    }

    public Entry getEntryForHighlight(Highlight highlight) {

        // An index at or past the end yields null.
        if (highlight.getDataSetIndex() >= dataSets.size()) {
            return null;
        } else {
            return dataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
        }
    }

    public T getFirstLeft(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisSide() == ChartAxis.Side.LEFT)
                return dataSet;
        }
        return null;
    }

    public T getFirstRight(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisSide() == ChartAxis.Side.RIGHT) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * Uses a strict comparison, so on equal counts the earliest set wins.
     */
    public T getMaxEntryCountSet() {
        if (dataSets == null || dataSets.isEmpty()) {
            return null;
        }
        T max = dataSets.get(0);
        for (T set : dataSets) {
            if (set.getEntryCount() > max.getEntryCount()) {
                max = set;
            }
        }
        return max;
    }

    /**
     * Get the general x-value maximum, this is obtained by checking all datasets.
     */
    public float getXMax() {
        return xMax;
    }

    /**
     * Get the general x-value minimum, this is obtained by checking all datasets.
     */
    public float getXMin() {
        return xMin;
    }

    /**
     * Get the general y-value maximum, this is obtained by checking all datasets.
     */
    public float getYMax() {
        return yMax;
    }

    /**
     * Get the maximum y-value for the given axis-side, this is
     * obtained by checking all datasets.
     */
    public float getAxisMax(ChartAxis.Side axis) {
        if (axis == ChartAxis.Side.LEFT) {
            // With no left-side data (still the sentinel), falls back to the right axis. With no
            // data on either side, returns -Float.MAX_VALUE.
            return leftMax == -Float.MAX_VALUE ? rightMax : leftMax;
        } else {
            return rightMax == -Float.MAX_VALUE ? leftMax : rightMax;
        }
    }

    /**
     * Get the general y-value minimum, this is obtained by checking all datasets.
     */
    public float getYMin() {
        return yMin;
    }

    /**
     * Get the minimum y-value for the given axis-side, this is
     * obtained by checking all datasets.
     */
    public float getAxisMin(ChartAxis.Side axis) {
        if (axis == ChartAxis.Side.LEFT) {
            // Mirrors getAxisMax. With no data on either side, returns Float.MAX_VALUE.
            return leftMin == Float.MAX_VALUE ? rightMin : leftMin;
        } else {
            return rightMin == Float.MAX_VALUE ? leftMin : rightMin;
        }
    }

    /**
     * if true, value highlightning is enabled
     */
    public void setHighlightEnabled(boolean enabled) {
        for (T set :
                dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /**
     * Set a new {@link ValueFormatter} object for all DataSets inside this
     * data object.
     */
    public void setValueFormatter(ValueFormatter f) {
        // A null formatter is ignored, and every set keeps its current one.
        if (f == null) {
            return;
        } else {
            for (T set :
                    dataSets) {
                set.setValueFormatter(f);
            }
        }
    }

    /**
     * Sets the color of the value-text (color in which the value-labels are
     * drawn) for all DataSets this data object contains.
     */
    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    /**
     * Sets the text size of the value-text for all DataSets this data object
     * contains.
     *
     * @param size the text size in dp
     */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }
}

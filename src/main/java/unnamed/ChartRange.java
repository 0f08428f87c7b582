package unnamed;

/**
 * The largest bar value of a chart and the 1-based x position of the bar holding it.
 */
public class ChartRange {
    public double maxValue;
    public int maxPosition;

    public ChartRange(double maxValue, int maxPosition) {
        this.maxValue = maxValue;
        this.maxPosition = maxPosition;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public int getMaxPosition() {
        return maxPosition;
    }
}

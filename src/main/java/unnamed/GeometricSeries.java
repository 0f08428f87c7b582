/*
 * Maps index n to firstValue × ratio^n, computed in double and truncated to long; firstValue 1000,
 * ratio 2, index 3 gives 8000.
 */
package unnamed;

/**
 * 通用等比数列转时间
 * */
public class GeometricSeries implements IndexToTimestamp {
    public final long firstValue;
    public final int ratio;

    public GeometricSeries(long firstValue, int ratio) {
        this.firstValue = firstValue;
        this.ratio = ratio;
    }

    @Override
    public long toTimestamp(int index) {
        return (long) (this.firstValue * Math.pow((double) this.ratio, (double) index));
    }
}

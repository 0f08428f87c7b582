package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Base class for axis renderers.
 *
 */
public abstract class AxisRendererBase extends BaseHostHolder {

    /** base axis this axis renderer works with */
    public YAxis axis;

    /** transformer between values and screen pixels */
    public Transformer2 transformer;

    /** paint for the grid lines */
    public Paint gridPaint;

    public Paint axisLinePaint;

    /** anti-aliased base paint */
    public Paint basePaint;

    public Paint limitLinePaint;

    public AxisRendererBase(ViewPortHandler viewPortHandler, Transformer2 trans, YAxis axis) {
        super(viewPortHandler);
        this.transformer = trans;
        this.axis = axis;

        // Paints are created only when presenter is non-null; otherwise every paint field stays
        // null.
        if (presenter != null) {

            basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

            // create paint object for the axis line
            axisLinePaint = new Paint();
            axisLinePaint.setColor(Color.BLACK);
            axisLinePaint.setStrokeWidth(1f);
            axisLinePaint.setStyle(Paint.Style.STROKE);

            limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            limitLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Computes the axis values.
     * 
     * @param min - the minimum value in the data object for this axis
     * @param max - the maximum value in the data object for this axis
     * @param inverted - if true, the axis values are inverted
     */
    public void computeAxisRange(float min, float max, boolean inverted) {

        // When the content is wider than 10 and Y is zoomed in, the range becomes the values at
        // the visible top and bottom edges. inverted swaps which edge gives min.
        if (presenter != null && presenter.getContentWidth() > 10 && !presenter.isFullyZoomedOutY()) {

            Transformer2 t = transformer;

            PointD p1 = t.pixelsToValue(presenter.getContentLeft(), presenter.getContentTop());
            PointD p2 = t.pixelsToValue(presenter.getContentLeft(), presenter.getContentBottom());

            if (!inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }

            // Both points go back to the pool, so p1 and p2 must not be used after this.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(min, max);
    }

    /**
     * Sets up the axis values. Computes the desired number of labels between the two given extremes.
     */
    public void computeAxisValues(float min, float max) {

        int labelCount = axis.getLabelCount();
        double range = Math.abs(max - min);

        // No labels, min equal to max, or an infinite range clears the entries and stops here.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.entries = new float[0];
            axis.entryValues = new float[0];
            axis.visibleCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = ChartUtils.roundToNextSignificant(rawInterval);

        // keep the interval from falling below the axis minimum
        if (axis.isMinIntervalEnabled() && interval < axis.getMinInterval()) {
            interval = axis.getMinInterval();
        }

        // Example: with a magnitude of 10, an interval of 70 gives digit 7, which is above 5, so
        // the interval becomes 100.
        double intervalMagnitude = ChartUtils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean autoRange = axis.isAutoRange();

        // first is the smallest multiple of interval at or above min. autoRange moves it one
        // interval lower.
        double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
        if (autoRange) {
            first -= interval;
        }

        // last is the largest multiple of interval at or below max, passed through
        // ChartUtils.nextUp before the loop compares against it.
        double last = interval == 0.0 ? 0.0 : ChartUtils.nextUp(Math.floor(max / interval) * interval);

        double f;
        // Example without autoRange: min 0, max 100, interval 20 gives the six entries 0 to 100.
        // With autoRange, first drops to -20, n starts at 1, and eight entries from -20 to 120
        // result.
        int n = autoRange ? 1 : 0;

        // labels spread evenly over the whole range
        if (axis.isValuesDirty()) {
            interval = (float) range / (labelCount - 1);
            axis.visibleCount = labelCount;
            // Arrays only grow, so visibleCount, not length, tells how many entries are valid.
            if (axis.entries.length < labelCount) {
                axis.entries = new float[labelCount];
            }
            float value = min;

            for (int i = 0; i < labelCount; i++) {
                axis.entries[i] = value;
                value += interval;
            }
        } else {
            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axis.visibleCount = n;

            if (axis.entries.length < n) {
                axis.entries = new float[n];
            }

            for (int i = 0; i < n; i++) {
                if (first == 0.0) {
                    first = 0.0; // Fix for IEEE negative zero case (Where value == -0.0, and 0.0 == -0.0)
                }
                axis.entries[i] = (float) first;
                first += interval;
            }
            labelCount = n;
        }
        // set decimals
        if (interval < 1) {
            axis.digits = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.digits = 0;
        }

        // entryValues are the midpoints, each entry plus half an interval.
        if (autoRange) {
            if (axis.entryValues.length < labelCount) {
                axis.entryValues = new float[labelCount];
            }
            float offset = (float) interval / 2f;

            for (int i = 0; i < labelCount; i++) {
                axis.entryValues[i] = axis.entries[i] + offset;
            }
        }

    }

    /**
     * Returns the base paint.
     * 
     * @return
     */
    public Paint getBasePaint() {
        return basePaint;
    }
}

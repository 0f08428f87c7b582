/*
 * Renders the x axis of a bar chart that lies on its side. The value range comes from the vertical
 * extent of the content area, grid and limit lines run horizontally, and axis lines are drawn
 * vertically at the content's left or right edge. computeLabelSize measures the longest label and
 * stores the sizes on the axis config. renderLimitLines reuses the shared limitPositions array and
 * linePath2 on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

public class BarAxisRenderer extends XAxisRenderer {
    public BarChart chart;

    /**
     * One path is reused for every limit line, reset before the loop and after each draw.
     */
    public Path linePath2 = new Path();

    public BarAxisRenderer(ViewPortHandler viewPortHandler, LegendConfig xAxis, Transformer2 trans,
                         BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        this.chart = chart;
    }

    @Override
    public void computeAxisRange(float min, float max, boolean inverted) {
        // Only when the content is wider than 10 px and the chart is zoomed in are min and max
        // replaced by the values at the content's bottom and top edges. Otherwise the passed-in
        // range is used. When inverted, the top edge gives min and the bottom edge gives max.
        if (viewPortHandler.contentWidth() > 10 && !viewPortHandler.isFullyZoomedOut()) {
            PointD p1 = transformer.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());
            PointD p2 = transformer.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentTop());

            if (inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }
            // These points are returned to their pool and must not be used after this.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(min, max);
    }

    @Override
    public void computeLabelSize() {
        basePaint.setTypeface(xAxis.getTypeface());
        basePaint.setTextSize(xAxis.getTextSize());
        String longest = xAxis.getLongestLabel();
        PooledPointF labelSize = ChartUtils.calcTextSize(basePaint, longest);
        // The label width is padded by 3.5 label paddings and truncated to an int. For example, a
        // width of 40.7 with padding 5 gives 40.7 + 17.5 = 58.2, which becomes 58. xEntrySpace
        // below uses the same padding on the rotated width.
        float formSize = (int) (labelSize.x + xAxis.getLabelPadding() * 3.5f);
        float formHeight = labelSize.y;
        PooledPointF rotatedSize = ChartUtils.getRotatedSize(labelSize.x, formHeight,
                xAxis.getXOffset());

        xAxis.formSize = Math.round(formSize);
        xAxis.formLineWidth = Math.round(formHeight);
        xAxis.xEntrySpace = (int) (rotatedSize.x + xAxis.getLabelPadding() * 3.5f);
        xAxis.yEntrySpace = Math.round(rotatedSize.y);
        // rotatedSize goes back to the pool only after its values are copied into the axis fields.
        PooledPointF.recycle(rotatedSize);
    }

    @Override
    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        // The x argument is ignored, and the line spans the whole content width at height y. The
        // path is reset after drawing so the caller can reuse it.
        gridLinePath.moveTo(viewPortHandler.contentRight(), y);
        gridLinePath.lineTo(viewPortHandler.contentLeft(), y);
        c.drawPath(gridLinePath, gridPaint);
        gridLinePath.reset();
    }

    @Override
    public RectF getGridClipRect() {
        gridClipRect.set(viewPortHandler.getContentRect());
        // A negative vertical inset grows the clip by the grid line width above and below, so
        // lines at the top and bottom edges are not cut off.
        gridClipRect.inset(0.f, -axis.getGridLineWidth());
        return gridClipRect;
    }

    @Override
    public void drawAxisLine(Canvas c) {
        if (!xAxis.isEnabled() || !xAxis.isDrawAxisLineEnabled()) {
            return;
        }

        axisLinePaint.setColor(xAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(xAxis.getAxisLineWidth());

        // TOP positions draw at the right content edge and BOTTOM positions at the left edge.
        // BOTH_SIDED matches both checks and draws both lines.
        if (xAxis.getPosition() == LegendPosition.TOP
                || xAxis.getPosition() == LegendPosition.TOP_INSIDE
                || xAxis.getPosition() == LegendPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.contentRight(), viewPortHandler.contentTop(), viewPortHandler.contentRight(), viewPortHandler.contentBottom(), axisLinePaint);
        }

        if (xAxis.getPosition() == LegendPosition.BOTTOM
                || xAxis.getPosition() == LegendPosition.BOTTOM_INSIDE
                || xAxis.getPosition() == LegendPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(), viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), axisLinePaint);
        }
    }

    /**
     * renders the limit lines on the chart.
     */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = xAxis.getLimitLines();
        if (limitLines == null || limitLines.size() <= 0)
            return;
        // pts[0] stays 0, and only the y value is transformed to pixels.
        float[] pts = limitPositions;
        pts[0] = 0;
        pts[1] = 0;
        Path linePath = linePath2;
        linePath.reset();
        for (int i = 0; i < limitLines.size(); i++) {
            LimitLine l = limitLines.get(i);
            if (!l.isEnabled())
                continue;
            // The canvas is saved before each line's clip so that restoreToCount undoes it. The
            // restore runs on both the label-skipping path and the normal end of each pass.
            int clipRestoreCount = c.save();
            limitClipRect.set(viewPortHandler.getContentRect());
            limitClipRect.inset(0.f, -l.getLineWidth());
            c.clipRect(limitClipRect);
            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setStrokeWidth(l.getLineWidth());
            limitLinePaint.setPathEffect(l.getDashPathEffect());
            // After pointValuesToPixel, pts[1] holds the pixel y of the limit value.
            pts[1] = l.getLimit();
            transformer.pointValuesToPixel(pts);
            linePath.moveTo(viewPortHandler.contentLeft(), pts[1]);
            linePath.lineTo(viewPortHandler.contentRight(), pts[1]);
            c.drawPath(linePath, limitLinePaint);
            linePath.reset();
            String label = l.getLabel();
            if (label == null || label.equals("")) {
                c.restoreToCount(clipRestoreCount);
                continue;
            }
            limitLinePaint.setStyle(l.getTextStyle());
            limitLinePaint.setPathEffect(null);
            limitLinePaint.setColor(l.getTextColor());
            limitLinePaint.setStrokeWidth(0.5f);
            limitLinePaint.setTextSize(l.getTextSize());
            float labelLineHeight = ChartUtils.calcTextHeight(limitLinePaint, label);
            float xOffset = ChartUtils.convertDpToPixel(4f) + l.getXOffset();
            // For top positions, adding labelLineHeight back leaves the baseline at line y minus
            // line width minus y offset. For example, with y 200, width 1, text height 12 and
            // offset 2, the top baseline is 197 and the bottom baseline is 215.
            float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();
            LimitLabelPosition position = l.getLabelPosition();
            if (position == LimitLabelPosition.RIGHT_TOP) {
                limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(label, viewPortHandler.contentRight() - xOffset, pts[1] - yOffset
                        + labelLineHeight, limitLinePaint);
            } else if (position == LimitLabelPosition.RIGHT_BOTTOM) {
                limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(label, viewPortHandler.contentRight() - xOffset, pts[1] + yOffset,
                        limitLinePaint);
            } else if (position == LimitLabelPosition.LEFT_TOP) {
                limitLinePaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(label, viewPortHandler.contentLeft() + xOffset, pts[1] - yOffset
                        + labelLineHeight, limitLinePaint);
            } else {
                // This branch handles LEFT_BOTTOM and any other position, and it measures from
                // offsetLeft rather than contentLeft.
                limitLinePaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(label, viewPortHandler.offsetLeft() + xOffset, pts[1] + yOffset,
                        limitLinePaint);
            }
            c.restoreToCount(clipRestoreCount);
        }
    }
}

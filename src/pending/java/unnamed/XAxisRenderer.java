/*
 * Draws a chart's x axis: it derives the visible value range, measures labels, and paints the axis
 * line, vertical grid lines and vertical limit lines with their labels. Each draw maps data values
 * to pixels through the transformer, clips the canvas to the content rectangle widened by the
 * stroke width, and restores the canvas afterwards. Paths, point arrays and rectangles are fields
 * reused across draws and overwritten on each call. computeAxisRange feeds computeAxisValues,
 * which in turn refreshes the label size stored on the axis.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * 实现x轴的渲染,以及绘制limit line
 */
public class XAxisRenderer extends AxisRendererBase {

    // x坐标轴
    public LegendConfig xAxis;
    // 绘制网格线的路径
    public Path linePath = new Path();
    // x坐标尺对应的数据值进行映射，之后用于绘制网格线
    public float[] gridPositions = new float[2];
    // 网格线对应的范围
    public RectF gridClipRect = new RectF();
    // 用于计算limit line在画布上的位置
    public float[] limitPositions = new float[2];
    // 设置limit line能够显示的范围
    public RectF limitClipRect = new RectF();
    // 在限制线区域画布中画线
    public float[] limitLinePoints = new float[4];
    // 在限制线区域画布上画路径
    public Path limitPath = new Path();

    public XAxisRenderer(ViewPortHandler viewPortHandler, LegendConfig xAxis, Transformer2 trans) {
        super(viewPortHandler, trans, xAxis);
        this.xAxis = xAxis;
        // The base paint starts black, centred and 10 dp, but computeLabelSize later sets its
        // typeface and size from the axis.
        basePaint.setColor(Color.BLACK);
        basePaint.setTextAlign(Paint.Align.CENTER);
        basePaint.setTextSize(ChartUtils.dpToPx(10f));
    }

    /**
     * 根据当前可见范围计算x轴的最小值和最大值
     *
     * @param min 展示范围中的最小值
     * @param max 展示范围中的最大值
     * @param inverted x轴是否需要颠倒过来
     */
    @Override
    public void computeAxisRange(float min, float max, boolean inverted) {

        float minX = min;
        float maxX = max;

        // Visible edges replace min and max only when the content is wider than 10 px and the
        // chart is zoomed in on x. Example: a chart spanning 0..100 zoomed to show 20..40 yields
        // 20 and 40; fully zoomed out it keeps the passed values.
        if (viewPortHandler.getContentWidth() > 10 && !viewPortHandler.isFullyZoomedOutX()) {
            PointD p1 = transformer.getValuesByTouchPoint(viewPortHandler.getContentLeft(),
                    viewPortHandler.getContentTop());
            PointD p2 = transformer.getValuesByTouchPoint(viewPortHandler.getContentRight(),
                    viewPortHandler.getContentTop());
            // With an inverted axis the right edge holds the smaller value, so the two points swap
            // roles.
            if (inverted) {
                // minX has greater x val
                minX = (float) p2.x;
                maxX = (float) p1.x;
            } else {
                minX = (float) p1.x;
                maxX = (float) p2.x;
            }
            // The points go back to their pool and are not read after this.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(minX, maxX);
    }

    /**
     * 在父类计算的基础上再计算label的宽度和高度
     */
    @Override
    public void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeLabelSize();
    }

    /**
     * 在x轴坐标中需要根据计算一个被显示的最长的label的长度是多少， 然后就可以知道label的高度和宽度是多少
     */
    public void computeLabelSize() {
        // Width comes from the longest label and height from the text height of Q, so every label
        // shares one height whatever its text. The rotated size is the bounding box at the label
        // angle; all four values are rounded, e.g. 30.4 by 11.6 px stores 30 and 12.
        String longest = xAxis.getLongestLabel();

        basePaint.setTypeface(xAxis.getTypeface());
        basePaint.setTextSize(xAxis.getTextSize());

        PooledPointF labelSize = ChartUtils.calcTextSize(basePaint, longest);
        float labelWidth = labelSize.x;
        float labelHeight = ChartUtils.calcTextHeight(basePaint, "Q");

        PooledPointF labelRotatedSize = ChartUtils.getRotatedSize(
                labelWidth, labelHeight, xAxis.getLabelRotationAngle());

        xAxis.labelWidth = Math.round(labelWidth);
        xAxis.labelHeight = Math.round(labelHeight);
        xAxis.labelRotatedWidth = Math.round(labelRotatedSize.x);
        xAxis.labelRotatedHeight = Math.round(labelRotatedSize.y);

        // Both pooled points are recycled only after their values are copied into the axis.
        PooledPointF.recycle(labelRotatedSize);
        PooledPointF.recycle(labelSize);
    }

    /**
     * 绘制网格线
     * @param x 网格线X轴
     * @param y 网格线y轴
     * @param gridLinePath 网格线路径
     */
    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        // gridLinePath对应绘制网格线的路径
        gridLinePath.moveTo(x, viewPortHandler.getContentBottom());
        // The line spans the whole content height; the reset that follows keeps the shared path
        // from carrying earlier lines into the next draw.
        gridLinePath.lineTo(x, viewPortHandler.getContentTop());
        // 绘制线
        c.drawPath(gridLinePath, gridPaint);
        // 重置路径
        gridLinePath.reset();
    }

    public void drawLabel(Canvas c, String formattedLabel, float x, float y, LabelFormatter formatter, float angleDegrees) {
        // Drawing uses the shared base paint, so the typeface and size set by computeLabelSize
        // apply.
        ChartUtils.drawRotatedText(c, formattedLabel, x, y, basePaint, formatter,
                angleDegrees);
    }

    public RectF getGridClipRect() {
        // The clip is the content rectangle widened by the grid line width on the left and right
        // (a negative inset grows it), so a line exactly on an edge is not cut in half; the same
        // rectangle is returned and overwritten on every call.
        gridClipRect.set(viewPortHandler.getContentRect());
        gridClipRect.inset(-axis.getGridLineWidth(), 0.f);
        return gridClipRect;
    }

    /**
     * 绘制x轴轴线
     *
     * @param c 画布
     */
    public void drawAxisLine(Canvas c) {
        if (!xAxis.isDrawAxisLineEnabled() || !xAxis.isEnabled())
            return;
        axisLinePaint.setColor(xAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(xAxis.getAxisLineWidth());
        axisLinePaint.setPathEffect(xAxis.getAxisLineDashPathEffect());
        // TOP, TOP_INSIDE and BOTH_SIDED draw along the content top between the content edges; the
        // bottom line instead spans the full chart width from 0, and BOTH_SIDED draws both.
        if (xAxis.getPosition() == LegendConfig.LegendPosition.TOP
                || xAxis.getPosition() == LegendConfig.LegendPosition.TOP_INSIDE
                || xAxis.getPosition() == LegendConfig.LegendPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.getContentLeft(), viewPortHandler.getContentTop(), viewPortHandler.getContentRight(),
                    viewPortHandler.getContentTop(), axisLinePaint);
        }
        if (xAxis.getPosition() == LegendConfig.LegendPosition.BOTTOM
                || xAxis.getPosition() == LegendConfig.LegendPosition.BOTTOM_INSIDE
                || xAxis.getPosition() == LegendConfig.LegendPosition.BOTH_SIDED) {
            c.drawLine(0, viewPortHandler.getContentBottom(), viewPortHandler.getChartWidth(),
                    viewPortHandler.getContentBottom(), axisLinePaint);
        }
    }

    /** 绘制网格线 */
    public void drawGridLines(Canvas c) {
        if (!xAxis.isDrawGridLinesEnabled() || !xAxis.isEnabled())
            return;
        // The clip is saved and restored around the grid so it does not limit later drawing.
        int clipRestoreCount = c.save();
        c.clipRect(getGridClipRect());
        // 确保数组长度为label数目的两倍
        if (gridPositions.length != this.axis.entryCount * 2) {
            gridPositions = new float[xAxis.entryCount * 2];
        }
        // Example: entries 0, 5 and 10 fill positions as 0,0,5,5,10,10; after conversion each even
        // slot holds the pixel x of one line, and three vertical lines are drawn.
        float[] positions = gridPositions;
        // positions的有效大小是entryCount的两倍, 因为需要从此数组中，抽出两个值（表示一条竖线），对应一个label
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = xAxis.entries[i / 2];
            // 给两个值都是同一个label值，在逻辑上绘制一条竖线
            positions[i + 1] = xAxis.entries[i / 2];
        }
        // 这里转换数据值，跟绘制轴是一样，就是根据数据值就算出在画布上的位置
        transformer.pointValuesToPixel(positions);
        // 设置网格线的颜色，粗细，样式
        setupGridPaint();
        Path gridLinePath = linePath;
        gridLinePath.reset();
        // 以两个数据值为一组，绘制网格线
        for (int i = 0; i < positions.length; i += 2) {
            drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
        }
        c.restoreToCount(clipRestoreCount);
    }

    /**
     * 绘制limit line的名称
     *
     * @param c 画布
     * @param limitLine limit line对象
     * @param position limit line的位置
     * @param fixedPosition 名称在y方向上的偏移
     */
    public void drawLimitLabel(Canvas c, LimitLine limitLine, float[] position, float fixedPosition) {
        // A null or empty label draws nothing; otherwise the shared limit paint is switched to
        // text settings, which drawLimitLine resets before the next line.
        String label = limitLine.getLabel();
        // if label is empty do not draw it
        if (label == null || label.equals("")) {
            return;
        }
        limitLinePaint.setStyle(limitLine.getTextStyle());
        limitLinePaint.setPathEffect(null);
        limitLinePaint.setColor(limitLine.getTextColor());
        limitLinePaint.setStrokeWidth(0.5f);
        limitLinePaint.setTextSize(limitLine.getTextSize());
        // The label keeps clear of the line by its width plus the configured offset, e.g. width 1
        // and offset 4 put a right-side label 5 px right of the line.
        float xOffset = limitLine.getLineWidth()
                + limitLine.getXOffset();
        LimitLine.LimitLabelPosition labelPosition = limitLine
                .getLabelPosition();
        // Top positions put the baseline one text height below the content top plus fixedPosition,
        // so the text hangs inside the chart; bottom positions put it fixedPosition above the
        // content bottom. Any position other than the three named ones is drawn at the bottom
        // left.
        if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP) {
            float labelLineHeight = ChartUtils.calcTextHeight(limitLinePaint, label);
            limitLinePaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(label, position[0] + xOffset, viewPortHandler.getContentTop()
                    + fixedPosition + labelLineHeight, limitLinePaint);
        } else if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
            limitLinePaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(label, position[0] + xOffset, viewPortHandler.getContentBottom()
                    - fixedPosition, limitLinePaint);
        } else if (labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP) {
            limitLinePaint.setTextAlign(Paint.Align.RIGHT);
            float labelLineHeight = ChartUtils.calcTextHeight(limitLinePaint, label);
            c.drawText(label, position[0] - xOffset, viewPortHandler.getContentTop()
                    + fixedPosition + labelLineHeight, limitLinePaint);
        } else {
            limitLinePaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(label, position[0] - xOffset, viewPortHandler.getContentBottom()
                    - fixedPosition, limitLinePaint);
        }
    }

    /**
     * 绘制x轴上的limit line
     *
     * @param c 画布
     * @param limitLine limit line对象
     * @param position limit line的位置
     */
    public void drawLimitLine(Canvas c, LimitLine limitLine, float[] position) {
        // position在这里仅仅包含一个值
        limitLinePoints[0] = position[0];
        // position holds one pixel x from renderLimitLines, so the line runs vertically from
        // content top to content bottom.
        limitLinePoints[1] = viewPortHandler.getContentTop();
        limitLinePoints[2] = position[0];
        limitLinePoints[3] = viewPortHandler.getContentBottom();
        limitPath.reset();
        // 设置路径
        limitPath.moveTo(limitLinePoints[0], limitLinePoints[1]);
        limitPath.lineTo(limitLinePoints[2], limitLinePoints[3]);
        // 设置绘制limit line的粗细、样式、颜色等信息
        limitLinePaint.setStyle(Paint.Style.STROKE);
        // Style, colour, width and dash are set before each draw because drawLimitLabel leaves the
        // shared paint with text settings.
        limitLinePaint.setColor(limitLine.getLineColor());
        limitLinePaint.setStrokeWidth(limitLine.getLineWidth());
        limitLinePaint.setPathEffect(limitLine.getDashPathEffect());
        // 绘制路经
        c.drawPath(limitPath, limitLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = xAxis
                .getLimitLines();
        // Nothing is drawn for a null or empty list; disabled lines are skipped one by one.
        if (limitLines == null || limitLines.size() <= 0)
            return;
        float[] position = this.limitPositions;
        position[0] = 0;
        position[1] = 0;
        for (int i = 0; i < limitLines.size(); i++) {
            LimitLine limitLine = limitLines.get(i);
            if (!limitLine.isEnabled())
                continue;

            // 保存画布状态
            int clipRestoreCount = c.save();
            // 限制线显示的范围
            limitClipRect.set(viewPortHandler.getContentRect());
            // Each line gets its own clip, widened by its own width, and restoreToCount at the end
            // of the pass keeps clips from nesting across lines.
            limitClipRect.inset(-limitLine.getLineWidth(), 0.f);
            // 测量画布裁剪区域，将绘制区域锁定在当前限制线显示的范围内
            c.clipRect(limitClipRect);

            // 限制线对应的数据值
            position[0] = limitLine.getLimit();
            // 重置，目的是为了后面转换位置时与Y轴数据值没有关联
            position[1] = 0.f;

            // 按照给定的集合中的坐标value值经过矩阵换算后将转换后的坐标放入该集合中覆盖原来的数据
            // 转换数据值，就是把当前界面x轴的数据值（针对这里就是x轴坐标轴上的数据值）都转换为相应x、y轴上的整个画布的像素值
            transformer.pointValuesToPixel(position);

            // 绘制limit line和对应的limit line名称
            drawLimitLine(c, limitLine, position);
            // fixedPosition is the line's y offset plus 2 px, e.g. offset 4 puts a top label's
            // baseline 6 px plus one text height below the content top.
            drawLimitLabel(c, limitLine, position,
                    limitLine.getYOffset() + 2f);

            c.restoreToCount(clipRestoreCount);
        }

    }

    public void setupGridPaint() {
        // Called from drawGridLines after the positions are converted and before any grid line is
        // drawn.
        gridPaint.setColor(xAxis.getGridColor());
        gridPaint.setStrokeWidth(xAxis.getGridLineWidth());
        gridPaint.setPathEffect(xAxis.getGridDashPathEffect());
    }

}

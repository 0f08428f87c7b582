/*
 * Draws bubble data sets on a canvas. Each entry becomes a circle at its transformed x and its y
 * scaled by the animation phase. Its diameter comes from the entry size measured against a
 * reference width: the smaller of the content height and the pixel width of one x unit.
 * drawDataSet, drawHighlighted and drawValues each recompute this per data set. They share the
 * rangeBuffer, pointBuffer and hsvBuffer scratch arrays as mutable state, so draws must not
 * overlap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleEntry;

import java.util.List;

/**
 * 气泡图的渲染器
 */
public class BubbleChartRenderer extends DataRenderer {

    /**
     * Supplies the bubble data and the transformer for each axis.
     */
    public BubbleDataProvider chart;

    /**
     * 用于绘制气泡的点信息
     */
    public float[] rangeBuffer = new float[4];
    /**
     * One entry's x and y values, converted in place to pixel coordinates.
     */
    public float[] pointBuffer = new float[2];

    /**
     * 用于对气泡颜色处理
     */
    public float[] hsvBuffer = new float[3];

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // renderPaint fills the bubbles. strokePaint outlines highlights; its 1.5 dp width is
        // replaced by each data set's highlight circle width when it is drawn.
        renderPaint.setStyle(Paint.Style.FILL);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ChartUtils.convertDpToPixel(1.5f));
    }

    /**
     * Nothing to prepare, because the scratch arrays are allocated with their fields.
     */
    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas canvas) {
        for (IBubbleDataSetEx bubbleDataSetEx : chart.getBubbleData().getDataSets()) {
            if (bubbleDataSetEx.isVisible()) {
                drawDataSet(canvas, bubbleDataSetEx);
            }
        }
    }

    @Override
    public void drawGridBackground(Canvas canvas) {
    }

    @Override
    public void drawHighlighted(Canvas canvas, ChartHighlight[] highlights) {
        BubbleData bubbleData = chart.getBubbleData();
        float phaseY = animator.getPhaseY();

        for (ChartHighlight highlight : highlights) {
            IBubbleDataSetEx dataSet = (IBubbleDataSetEx) bubbleData.getDataSetByIndex(highlight.getDataSetIndex());

            if (dataSet == null || !dataSet.isHighlightEnabled()) {
                continue;
            }

            // The entry is skipped unless its y equals the highlighted y exactly and its x lies in
            // the data set's visible bounds.
            BubbleEntry entry = dataSet.getEntryForXValue(highlight.getX(), highlight.getY());

            if (entry.getY() != highlight.getY() || !isInBoundsX(entry, dataSet)) {
                continue;
            }

            Transformer2 transformer = chart.getTransformer(dataSet.getAxisDependency());
            // Only the x slots of two points are set, to 0 and 1. The difference of their pixel
            // values is therefore the width of one x unit.
            rangeBuffer[0] = 0.f;
            rangeBuffer[2] = 1.f;

            transformer.pointValuesToPixel(rangeBuffer);

            boolean normalizeSize = dataSet.isNormalizeSizeEnabled();

            float fromX = Math.abs(rangeBuffer[2] - rangeBuffer[0]);
            float maxBubbleWidth = Math.min(Math.abs(viewPortHandler.contentBottom() - viewPortHandler.contentTop()), fromX);

            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY() * phaseY;
            transformer.pointValuesToPixel(pointBuffer);

            // Stores the bubble's pixel centre in the highlight.
            highlight.setDraw(pointBuffer[0], pointBuffer[1]);

            float shapeHalf = getShapeSize(entry.getSize(), dataSet.getBubbleSizeScale(), maxBubbleWidth, normalizeSize) / 2;

            // A ring is drawn only when the bubble overlaps the content area vertically and
            // extends past the left edge. A bubble lying entirely right of the content ends the
            // method, so any later highlights are not drawn either.
            if (viewPortHandler.isInBoundsBottom(pointBuffer[1] - shapeHalf)
                    && viewPortHandler.isInBoundsTop(pointBuffer[1] + shapeHalf)
                    && viewPortHandler.isInBoundsLeft(pointBuffer[0] + shapeHalf)) {
                if (!viewPortHandler.isInBoundsRight(pointBuffer[0] - shapeHalf)) {
                    return;
                }

                // 高亮圈使用原色降低一半亮度
                int originalColor = dataSet.getColorAt((int) entry.getX());
                // The colour index is the entry's x truncated to an int, not the entry's position
                // in the data set.
                Color.RGBToHSV(Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor), hsvBuffer);
                // For example, an HSV value of 0.8 becomes 0.4, while hue, saturation and alpha
                // stay the same.
                hsvBuffer[2] *= 0.5f;
                int color = Color.HSVToColor(Color.alpha(originalColor), hsvBuffer);

                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(dataSet.getHighlightCircleWidth());
                canvas.drawCircle(pointBuffer[0], pointBuffer[1], shapeHalf, strokePaint);
            }
        }
    }

    public void drawDataSet(Canvas canvas, IBubbleDataSetEx dataSet) {
        Transformer2 transformer2 = chart.getTransformer(dataSet.getAxisDependency());
        float phaseY = animator.getPhaseY();
        // Fills visibleRange.minIndex and span for the loop below. The loop then visits minIndex
        // through minIndex + span inclusive.
        visibleRange.computeRange(chart, dataSet);
        rangeBuffer[0] = 0.f;
        rangeBuffer[2] = 1.f;

        transformer2.pointValuesToPixel(rangeBuffer);

        boolean normalizeSize = dataSet.isNormalizeSizeEnabled();

        float fromX = Math.abs(rangeBuffer[2] - rangeBuffer[0]);
        float contentHeight = Math.abs(viewPortHandler.contentBottom() - viewPortHandler.contentTop());
        float maxBubbleWidth = Math.min(contentHeight, fromX);

        for (int index = visibleRange.minIndex; index <= visibleRange.minIndex + visibleRange.span; index++) {
            BubbleEntry entry = dataSet.getEntryForIndex(index);
            pointBuffer[0] = entry.getX(); // x轴的真实值
            pointBuffer[1] = entry.getY() * phaseY; // y轴的真实值 * phaseY 控制变化
            transformer2.pointValuesToPixel(pointBuffer); // 转换为坐标系中的点
            float shapeHalf = getShapeSize(entry.getSize(), dataSet.getBubbleSizeScale(), maxBubbleWidth, normalizeSize) / 2; // 获取直径的一半
            // Entries are visited in index order. The first bubble lying entirely right of the
            // content stops this data set, but drawData still goes on to the next visible set.
            if (viewPortHandler.isInBoundsBottom(pointBuffer[1] - shapeHalf)
                    && viewPortHandler.isInBoundsTop(pointBuffer[1] + shapeHalf)
                    && viewPortHandler.isInBoundsLeft(pointBuffer[0] + shapeHalf)) {
                if (!viewPortHandler.isInBoundsRight(pointBuffer[0] - shapeHalf)) {
                    return;
                }
                int color = dataSet.getColorAt((int) entry.getX());
                renderPaint.setColor(color);
                canvas.drawCircle(pointBuffer[0], pointBuffer[1], shapeHalf, renderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        BubbleData bubbleData = chart.getBubbleData();

        if (bubbleData == null) {
            return;
        }

        // 如果有必要就绘制文字
        if (isDrawingValuesAllowed(chart)) {
            List<IBubbleDataSetEx> dataSets = bubbleData.getDataSets();

            // Height of one digit. Half of it is added to y so the label's baseline moves down and
            // the text sits about centred on the bubble.
            float lineHeight = ChartUtils.calcTextHeight(valuePaint, "1");

            // 直接遍历所有的数据集进行处理
            for (int i = 0; i < dataSets.size(); i++) {
                IBubbleDataSetEx dataSet = dataSets.get(i);

                if (!isDataSetVisible(dataSet)) {
                    continue;
                }

                applyValueTextStyle(dataSet);

                // Clamped to the range 0 to 1 because it feeds the label alpha below.
                float phaseX = Math.max(0f, Math.min(1f, animator.getPhaseX()));
                float phaseY = animator.getPhaseY();
                visibleRange.computeRange(chart, dataSet);

                Transformer2 transformer = chart.getTransformer(dataSet.getAxisDependency());
                // x,y pixel pairs for entries minIndex through maxIndex; the pair at j belongs to
                // entry minIndex + j/2.
                float[] positions = transformer.generateTransformedValuesBubble(dataSet, phaseY, visibleRange.minIndex, visibleRange.maxIndex);

                // Labels fade with the x animation until it finishes, then follow the y phase. For
                // example, phaseX 0.5 gives alpha 0.5, and 255 × 0.5 = 127.5 rounds to 128.
                float alpha = phaseX == 1 ? phaseY : phaseX;

                // A pooled instance: its x and y offsets are converted from dp to pixels here and
                // used to place icons. It goes back to the pool through recycleInstance after this
                // data set.
                LabelFormatter labelFormatter = LabelFormatter.getInstance(dataSet.getLabelFormatter());
                labelFormatter.x = ChartUtils.convertDpToPixel(labelFormatter.x);
                labelFormatter.y = ChartUtils.convertDpToPixel(labelFormatter.y);

                for (int j = 0; j < positions.length; j += 2) {
                    int dataSetIndex = j / 2 + visibleRange.minIndex;

                    // The label colour is the entry's highlight colour with its alpha replaced by
                    // the animation alpha.
                    int color = dataSet.getHighlightColor(dataSetIndex);

                    color = Color.argb(Math.round(255f * alpha), Color.red(color), Color.green(color), Color.blue(color));

                    float xPosition = positions[j];
                    float yPosition = positions[j + 1];

                    if (!viewPortHandler.isInBoundsRight(xPosition)) {
                        // x 已超出右边界，后面的点不再绘制
                        break;
                    }

                    // y轴可能需要跳过
                    if (!viewPortHandler.isInBoundsLeft(xPosition) || !viewPortHandler.isInBoundsY(yPosition)) {
                        continue;
                    }

                    BubbleEntry entry = dataSet.getEntryForIndex(dataSetIndex);

                    if (dataSet.isDrawValuesEnabled()) {
                        drawValue(canvas, dataSet.getValueFormatterOrDefault(), entry.getSize(), entry, i, xPosition,
                                yPosition + 0.5f * lineHeight, color);
                    }

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = entry.getIcon();

                        ChartUtils.drawImage(canvas, icon,
                                (int) (xPosition + labelFormatter.x),
                                (int) (yPosition + labelFormatter.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                LabelFormatter.recycleInstance(labelFormatter);
            }
        }
    }

    /**
     * 根据单位比例值，进行尺寸计算
     */
    public float getShapeSize(float entrySize, float maxSize, float reference, boolean normalizeSize) {

        final float additionalFactor;

        // With normalisation the diameter grows with the square root of entrySize / maxSize, so
        // bubble area follows the size ratio. For example, entrySize 25, maxSize 100 and reference
        // 80 give a factor of 0.5 and a diameter of 40. A maxSize of 0 gives the full reference;
        // without normalisation, entrySize multiplies the reference directly.
        if (normalizeSize) {
            if (maxSize == 0f) {
                additionalFactor = 1f;
            } else {
                additionalFactor = (float) Math.sqrt(entrySize / maxSize);
            }
        } else {
            additionalFactor = entrySize;
        }

        return reference * additionalFactor;
    }
}

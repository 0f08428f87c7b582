/*
 * Abstract chart Y-axis settings: grid and axis-line styling, text color, label count, a label
 * formatter, and the numeric range. calcMinMax derives minimum, maximum and range from the data
 * minimum and maximum, plus offsets or fixed bounds. Labels come from the entries array and are
 * formatted through getFormatter, which keeps a default formatter in step with digits. The
 * constructor turns the text size and margins from dp into pixels.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * y轴抽象
 */
public abstract class YAxis extends TextStyle2 {

    /**
     * 网格线的颜色
     */
    public int gridColor = Color.GRAY;

    /**
     * 网格线的宽度
     */
    public float gridWidth = 1f;

    /**
     * setTextColor and getTextColor2 use this field.
     */
    public int textColor2 = Color.GRAY;

    /**
     * The default of 1 is stored as is. setAxisSpacing converts its argument from dp to pixels.
     */
    public float axisSpacing = 1f;

    /**
     * Decimal digits for the default formatter. Changing this makes getFormatter build a new
     * default formatter.
     */
    public int digits;

    /**
     * isAutoRange is true only when this is above 0.
     */
    public int visibleCount;

    /**
     * Values for the labels. Empty by default, so there are no labels and getLongestLabel returns
     * "".
     */
    public float entries[] = new float[]{};

    public float entryValues[] = new float[]{};

    /**
     * 设置初始个数的标签
     */
    public int labelCount = 6;

    public float textSpace = 1f;

    public LabelFormatter labelFormatter;

    public boolean drawEnabled = false;
    public boolean valuesDirty = false;

    /**
     * 是否绘制标签
     */
    public boolean drawLabels = true;

    /**
     * 是否绘制y轴的网格线
     */
    public boolean drawGrid = true;

    /**
     * 是否绘制y轴值线
     */
    public boolean drawAxisLine = true;

    public boolean autoRange = false;

    /**
     * 自定义网格虚线
     */
    public DashPathEffect gridDash = null;

    /**
     * 自定义值虚线
     */
    public DashPathEffect axisDash = null;

    public boolean drawLines = false;

    /**
     * 计算最大值时在数据最大值上追加的偏移
     */
    public float maxOffset = 0f;

    /**
     * 计算最小值时从数据最小值减去的偏移
     */
    public float minOffset = 0f;

    /**
     * 标志该轴是否有一个最小值
     */
    public boolean hasMinimum = false;
    /**
     * 标志该轴是否有一个最大值
     */
    public boolean hasMaximum = false;

    public float maximum = 0f;
    public float minimum = 0f;
    /**
     * Kept equal to the absolute difference of maximum and minimum by setMaximum, setMinimum and
     * calcMinMax.
     */
    public float range = 0f;

    public List<LimitLine> limitLines;

    public YAxis() {
        super();

        textSize = ChartUtils.dpToPx(10f);

        marginX = ChartUtils.dpToPx(5f);
        marginY = ChartUtils.dpToPx(5f);

        limitLines = new ArrayList<>();
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    public void setTextColor(int color) {
        textColor2 = color;
    }

    public void setAxisSpacing(float spacePx) {
        this.axisSpacing = ChartUtils.dpToPx(spacePx);
    }

    public void setMaximum(float max) {
        hasMaximum = true;
        maximum = max;
        // Uses the current minimum, even if it was never set. Example: minimum 0 and
        // setMaximum(-5) give range 5.
        range = Math.abs(maximum - minimum);
    }

    public void setMinimum(float min) {
        hasMinimum = true;
        minimum = min;
        range = Math.abs(maximum - minimum);
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    /**
     * Clamps to 2 through 25; 30 becomes 25 and 0 becomes 2. It also clears valuesDirty.
     */
    public void setLabelCount(int count) {

        if (count > 25)
            count = 25;
        if (count < 2)
            count = 2;

        labelCount = count;
        valuesDirty = false;
    }

    public void setMaxOffset(float percent) {
        // Added as is to the data maximum in calcMinMax when no fixed maximum is set.
        maxOffset = percent;
    }

    public void setMinOffset(float percent) {
        minOffset = percent;
    }

    /**
     * 设置自定义格式化，为null时使用默认格式化
     * @param formatter
     */
    public void setFormatter(LabelFormatter formatter) {
        // null installs a default formatter built with the current digits.
        if (formatter == null)
            labelFormatter = new DefaultLabelFormatter(digits);
        else
            labelFormatter = formatter;
    }

    /**
     * 根据数据的最小值和最大值计算轴的范围
     */
    public void calcMinMax(float dataMin, float dataMax) {
        // Fixed bounds win over data plus offsets. Example: data 10 to 50, minOffset 2, maxOffset
        // 5 and no fixed bounds give min 8, max 55 and range 47.
        float min = hasMinimum ? minimum : dataMin - minOffset;

        float max = hasMaximum ? maximum : dataMax + maxOffset;

        float range = Math.abs(max - min);
        // Flat data is widened by 1 on each side; data 7 to 7 with no offsets becomes 6 to 8,
        // range 2. A max below min is not swapped.
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }

        minimum = min;
        maximum = max;
        // 当offset和axismin,axismax变化时，范围必须重新计算
        this.range = Math.abs(maximum - minimum);
    }

    public int getTextColor2() {
        return textColor2;
    }

    public DashPathEffect getGridDash() {
        return gridDash;
    }

    public float getAxisSpacing() {
        return axisSpacing;
    }

    public String getFormattedLabel(int index) {
        // An out-of-range index gives an empty string instead of throwing.
        if (index < 0 || index >= entries.length)
            return "";
        else
            return getFormatter().formatLabel(entries[index], this);
    }

    public float getTextSpace() {
        return textSpace;
    }

    public int getGridColor() {
        return gridColor;
    }

    public DashPathEffect getAxisDash() {
        return axisDash;
    }

    public float getGridWidth() {
        return gridWidth;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /**
     * 拿到最长的标签
     */
    public String getLongestLabel() {

        String longest = "";

        // Picks the label with the most characters. On a tie the first one is kept, and null
        // labels from a custom formatter are skipped.
        for (int i = 0; i < entries.length; i++) {

            String text = getFormattedLabel(i);

            if (text == null)
                continue;

            if (longest.length() < text.length())
                longest = text;
        }

        return longest;
    }

    public LabelFormatter getFormatter() {
        // A custom formatter is always kept. A default one is rebuilt only when it is missing or
        // when its digits differ from the current digits.
        if (labelFormatter == null
                || (labelFormatter instanceof DefaultLabelFormatter
                && ((DefaultLabelFormatter) labelFormatter).getDigits() != digits))
            labelFormatter = new DefaultLabelFormatter(digits);

        return labelFormatter;
    }

    public boolean isAutoRange() {
        return autoRange && visibleCount > 0;
    }

    public boolean isDrawGrid() {
        return drawGrid;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawLines() {
        return drawLines;
    }

    public boolean isValuesDirty() {
        return valuesDirty;
    }
}

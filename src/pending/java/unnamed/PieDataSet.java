package unnamed;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Per-data-set pie drawing settings, exposed through PieDataSetConfig getters.
 */
public class PieDataSet extends BaseEntryDataSet<PieEntry> implements PieDataSetConfig {
    public boolean optionEnabled;
    public float sliceSpace = 0f;
    //数值文字大小
    public float valueTextSize = 18f;
    /**
     * This must stay declared above valuePosition, which copies it during field initialisation.
     */
    public ValuePosition defaultValuePosition = ValuePosition.INSIDE_SLICE;
    public ValuePosition valuePosition = defaultValuePosition;
    //饼状图数值字体颜色
    public int valueColor = -16777216;
    //数据线宽度
    public float valueLineWidth = 1f;
    public float maxAngle = 75f;
    public float valueLinePart = 0.3f;
    public float valueLinePart2Length = 0.4f;
    //是否将标签绘制到图表中
    public boolean drawEntryLabels = true;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    @Override
    public boolean isDrawEntryLabels() {
        return drawEntryLabels;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    @Override
    public float getValueLineWidth() {
        return valueLineWidth;
    }

    @Override
    public float getValueLinePart() {
        return valueLinePart;
    }

    @Override
    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    @Override
    public float getMaxAngle() {
        return maxAngle;
    }

    @Override
    public ValuePosition getDefaultValuePosition() {
        return defaultValuePosition;
    }

    @Override
    public ValuePosition getValuePosition() {
        return valuePosition;
    }

    @Override
    public int getValueColor() {
        return valueColor;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    /**
     * 设置数值文字大小
     *
     * @param size the text size to set
     */
    public void setValueTextSize(float size) {
        // The getter returns the converted value, not the argument passed here.
        valueTextSize = ChartUtils.dpToPx(size);
    }

    @Override
    public void handleEntry(PieEntry e) {
        // Null entries are skipped.
        if (e == null) {
            return;
        }
        applyEntry(e);
    }

    /**
     * 设置数值文字位置
     */
    public void setValuePosition(ValuePosition valuePosition) {
        this.valuePosition = valuePosition;
    }

    /**
     * 设置饼状扇形分开饼之间的距离
     *
     * @param spaceDp the space between "pie-slices", a maximum of 20
     */
    public void setSliceSpace(float spaceDp) {
        // Clamped to 0..20 before conversion. For example, 25 becomes 20 and -3 becomes 0.
        if (spaceDp > 20f)
            spaceDp = 20f;
        if (spaceDp < 0f)
            spaceDp = 0f;
        sliceSpace = ChartUtils.dpToPx(spaceDp);
    }

    /**
     * 设置饼状图数值字体颜色
     *
     * @param color
     */
    public void setValueColor(int color) {
        valueColor = color;
    }

    /**
     * 设置数据连接线第一段长度
     */
    public void setValueLinePart(float valueLinePart) {
        // No range check is done; the value is stored as given.
        this.valueLinePart = valueLinePart;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    /**
     * 设置连接线第二段长度
     */
    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    /**
     * 数值文字位置
     */
    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }
}
